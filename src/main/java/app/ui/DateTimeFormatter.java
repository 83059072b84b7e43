package app.ui;

import java.util.Locale;

public class DateTimeFormatter extends DateFormatter3 {

	public DateTimeFormatter(int precision) {
		super(precision);
	}

	@Override
	protected DateFormatter createFormatter() {
		return datetimeFormatterFor(style);
	}

	public static DateFormatter datetimeFormatterFor(DateStyle style) {
		switch (style) {
		case LONG:
			return DateFormats2.localized("LS");
		case MEDIUM:
			return DateFormats2.localized("MS");
		// The US default locale uses a fixed pattern with a 12-hour time.
		case SHORT:
			if (Locale.getDefault() == Locale.US) {
				return DateFormats2.pattern("MM/dd/YY h:mmaaa");
			}
			return DateFormats2.localized("SS");
		case ISO:
			return DateFormats2.pattern("YYYY-MM-dd HH:mm");
		default:
			return DateFormats2.localized("SS");
		}
	}
}
