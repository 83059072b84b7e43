/*
 * Turns Date values, Joda instants or ready-made strings into text through one Joda formatter
 * chosen by a style code. The constructor resolves the code to a DateStyle, then builds the
 * formatter through the overridable createFormatter. withOption swaps in a copy bound to a time
 * zone.
 */
package app.ui;

import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTimeZone;
import org.joda.time.ReadableInstant;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateFormatter3 {

	final DateStyle style;
	DateTimeFormatter formatter;

	DateFormatter3(int precision) {
		// style must be assigned before createFormatter runs, because the subclass override reads
		// it while this constructor is still executing.
		this.style = DateStyle.fromCode(precision);
		this.formatter = createFormatter();
	}

	protected DateTimeFormatter createFormatter() {
		return formatterFor(style);
	}

	public void withOption(DateTimeZone option) {
		// Joda formatters are immutable, so withZone returns a new one that replaces the field; a
		// later call replaces the zone again.
		this.formatter = formatter.withZone(option);
	}

	/**
	 * Accepts Date, ReadableInstant or String (returned unchanged); null or any other type gives
	 * null, which ValueFormatter shows as "NA".
	 */
	public String format(Object value) {
		if ((value != null) && (value instanceof Date)) {
			return formatter.print(((Date) value).getTime());
		} else if ((value != null) && (value instanceof ReadableInstant)) {
			return formatter.print((ReadableInstant) value);
		} else if ((value != null) && (value.getClass() == String.class)) {
			return (String) value;
		}
		return null;
	}

	/**
	 * In Joda style strings a dash omits the time part. SHORT uses a fixed
	 * month/day/two-digit-year pattern only when the default locale equals US exactly, and the
	 * locale's short style otherwise.
	 */
	public static DateTimeFormatter formatterFor(DateStyle style) {
		switch (style) {
		case LONG:
			return DateTimeFormat.forStyle("L-");
		case MEDIUM:
			return DateTimeFormat.forStyle("M-");
		case SHORT:
			if (Locale.US.equals(Locale.getDefault())) {
				return DateTimeFormat.forPattern("MM/dd/YY");
			}
			return DateTimeFormat.forStyle("S-");
		case ISO:
			return DateTimeFormat.forPattern("YYYY-MM-dd");
		default:
			return DateTimeFormat.forStyle("S-");
		}
	}

}
