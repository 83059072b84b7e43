/*
 * Gives each thread its own DecimalFormat, built on first get from the default locale captured at
 * construction. The optional pattern is applied when set. With a null pattern the locale's default
 * number pattern stays.
 */
package app.ui;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class ThreadLocalDecimalFormat extends ThreadLocal<DecimalFormat> {
	private final Locale locale;
	private final String pattern;

	public ThreadLocalDecimalFormat() {
		this.locale = Locale.getDefault();
		this.pattern = null;
	}

	public ThreadLocalDecimalFormat(final String pattern) {
		this.locale = Locale.getDefault();
		this.pattern = pattern;
	}

	protected DecimalFormat createFormat() {
		// Throws ClassCastException if the locale's NumberFormat instance is not a DecimalFormat.
		final DecimalFormat format = (DecimalFormat)NumberFormat.getInstance(locale);

		if (pattern != null) {
			format.applyPattern(pattern);
		}

		return format;
	}

	protected DecimalFormat initialValue() {
		return createFormat();
	}
}
