/*
 * Gives each thread a SimpleDateFormat, built lazily on that thread's first get from the stored
 * pattern. A locale or a time zone may be added, but no constructor sets both.
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class ThreadLocalSimpleDateFormat extends ThreadLocal<SimpleDateFormat> {
	private final String pattern;
	private final TimeZone timeZone;
	private final Locale locale;

	public ThreadLocalSimpleDateFormat() {
		// Captures the pattern of a default SimpleDateFormat, which is the default locale's short
		// date-and-time pattern.
		this.pattern = new SimpleDateFormat().toPattern();
		this.timeZone = null;
		this.locale = null;
	}

	public ThreadLocalSimpleDateFormat(final String pattern) {
		this.pattern = pattern;
		this.timeZone = null;
		this.locale = null;
	}

	public ThreadLocalSimpleDateFormat(final String pattern, final TimeZone timeZone) {
		this.pattern = pattern;
		this.timeZone = timeZone;
		this.locale = null;
	}

	public ThreadLocalSimpleDateFormat(final String pattern, final Locale locale) {
		this.pattern = pattern;
		this.timeZone = null;
		this.locale = locale;
	}

	protected SimpleDateFormat createFormat() {
		final SimpleDateFormat format;

		// With no locale stored, the pattern is read with the default locale current when each
		// thread first calls get.
		if (this.locale != null) {
			format = new SimpleDateFormat(this.pattern, this.locale);
		}
		else {
			format = new SimpleDateFormat(this.pattern);
		}

		// Without a stored zone, each format keeps the default time zone.
		if (this.timeZone != null) {
			format.setTimeZone(this.timeZone);
		}

		return format;
	}

	protected SimpleDateFormat initialValue() {
		return createFormat();
	}
}
