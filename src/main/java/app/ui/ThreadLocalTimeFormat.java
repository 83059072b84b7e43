/*
 * Gives each thread a time formatter built by createFormat from the pattern, style and locale
 * fields of DateFormatCache. A pattern takes precedence. Otherwise a style of -1 gives the
 * platform default time format, and any other style uses the given style and locale.
 */
package app.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ThreadLocalTimeFormat extends DateFormatCache {
	public ThreadLocalTimeFormat(final int format, final Locale locale) {
		super(format, locale);
	}

	public ThreadLocalTimeFormat(final int format) {
		super(format);
	}

	// -1 selects the platform's default time format
	public ThreadLocalTimeFormat() {
		this(-1, Locale.getDefault());
	}

	protected DateFormat createFormat() {
		final DateFormat format;

		if (pattern != null) {
			// A pattern is applied with the default locale, and the locale field is not used.
			format = new SimpleDateFormat(pattern);
		}
		else if (style == -1) {
			format = DateFormat.getTimeInstance();
		}
		else {
			format = DateFormat.getTimeInstance(style, locale);
		}

		return format;
	}

	protected DateFormat initialValue() {
		return createFormat();
	}
}
