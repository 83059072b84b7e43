/*
 * Date-and-time variant of DateFormatter3. It overrides createFormatter, which the parent
 * constructor calls, so the same style code yields a formatter that also prints the time.
 */
package app.ui;

import java.util.Locale;

import org.joda.time.format.DateTimeFormat;

public class DateTimeFormatter extends DateFormatter3 {

	public DateTimeFormatter(int precision) {
		super(precision);
	}

	@Override
	protected org.joda.time.format.DateTimeFormatter createFormatter() {
		return datetimeFormatterFor(style);
	}

	/**
	 * This class's own name hides Joda's DateTimeFormatter, so the type is fully qualified. In
	 * style strings the first letter sets the date and the second the time, so LS means a long
	 * date with a short time.
	 */
	public static org.joda.time.format.DateTimeFormatter datetimeFormatterFor(DateStyle style) {
		switch (style) {
		case LONG:
			return DateTimeFormat.forStyle("LS");
		case MEDIUM:
			return DateTimeFormat.forStyle("MS");
		case SHORT:
			if (Locale.US.equals(Locale.getDefault())) {
				return DateTimeFormat.forPattern("MM/dd/YY h:mmaaa");
			}
			return DateTimeFormat.forStyle("SS");
		case ISO:
			return DateTimeFormat.forPattern("YYYY-MM-dd HH:mm");
		default:
			return DateTimeFormat.forStyle("SS");
		}
	}
}
