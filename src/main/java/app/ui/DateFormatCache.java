package app.ui;

import java.text.DateFormat;
import java.util.Locale;

/**
 * A DateFormat per thread, built by the subclass from a pattern or from a DateFormat style and
 * locale.
 */
public abstract class DateFormatCache extends ThreadLocal<DateFormat> {
	protected final String pattern;
	protected final int style;
	protected final Locale locale;

	public DateFormatCache(final int style, final Locale locale) {
		this.pattern = null;
		this.style = style;
		this.locale = locale;
	}

	public DateFormatCache(final int style) {
		this(style, Locale.getDefault());
	}

	protected abstract DateFormat createFormat();
}
