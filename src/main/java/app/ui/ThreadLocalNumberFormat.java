/*
 * Gives each thread a NumberFormat for the default locale captured at construction. This is a raw
 * ThreadLocal, so get returns Object and callers must cast.
 */
package app.ui;

import java.text.NumberFormat;
import java.util.Locale;

public class ThreadLocalNumberFormat extends ThreadLocal {
	private final Locale locale;

	public ThreadLocalNumberFormat() {
		this.locale = Locale.getDefault();
	}

	protected NumberFormat createFormat() {
		final NumberFormat format = NumberFormat.getInstance(locale);
		return format;
	}

	protected Object initialValue() {
		return createFormat();
	}
}
