package app.ui;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Shared date formatters: the fixed one used in log lines, and the report formatters that follow
 * the date styles of {@link DateFormatter3}.
 */
public class DateFormats {

	/** The ISO date format ("YYYY-MM-dd") used in log lines. */
	public static DateTimeFormatter getDefault() {
		return DateFormatter3.formatterFor(DateStyle.ISO);
	}

	public static DateTimeFormatter getInstance() {
		return getDefault();
	}

	public static DateTimeFormatter getFormatter() {
		return getDefault();
	}

	public static DateTimeFormatter getDateFormatter() {
		return getDefault();
	}

	/** Numeric date, the SHORT style. */
	public static DateTimeFormatter fullDate() {
		return DateFormatter3.formatterFor(DateStyle.SHORT);
	}

	/** Date with the month abbreviated, the MEDIUM style. */
	public static DateTimeFormatter monthDate() {
		return DateFormatter3.formatterFor(DateStyle.MEDIUM);
	}

	/** Date with the month spelled out, the LONG style. */
	public static DateTimeFormatter yearDate() {
		return DateFormatter3.formatterFor(DateStyle.LONG);
	}

	public static DateTimeFormatter defaultDate() {
		return DateFormatter3.formatterFor(DateStyle.ISO);
	}

	/**
	 * A localized formatter for a two-letter style code, date style first and time style second:
	 * S, M, L, F or - for none. For example "FS" is a full date with a short time.
	 */
	public static DateTimeFormatter named(String style) {
		return DateTimeFormat.forStyle(style);
	}
}
