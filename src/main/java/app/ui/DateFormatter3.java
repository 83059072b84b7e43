package app.ui;

import java.util.Date;
import java.util.Locale;

public class DateFormatter3 {

	final DateStyle style;
	DateFormatter formatter;

	/**
	 * Unknown precision codes fall back to SHORT through DateStyle.fromCode.
	 */
	DateFormatter3(int precision) {
		this.style = DateStyle.fromCode(precision);
		this.formatter = createFormatter();
	}

	protected DateFormatter createFormatter() {
		return formatterFor(style);
	}

	/**
	 * Replaces the formatter, so the option applies to all later format calls.
	 */
	public void withOption(TimeZones option) {
		this.formatter = formatter.withOption(option);
	}

	/**
	 * Accepts Date, MarketTime or String (returned unchanged); null or any other type gives null,
	 * which ValueFormatter shows as "NA".
	 */
	public String format(Object value) {
		if ((value != null) && (value instanceof Date)) {
			return formatter.format(((Date) value).getTime());
		} else if ((value != null) && (value instanceof MarketTime)) {
			return formatter.format((MarketTime) value);
		} else if ((value != null) && (value.getClass() == String.class)) {
			return (String) value;
		}
		return null;
	}

	public static DateFormatter formatterFor(DateStyle style) {
		switch (style) {
		case LONG:
			return DateFormats2.localized("L-");
		case MEDIUM:
			return DateFormats2.localized("M-");
		case SHORT:
			// The US default locale uses a fixed pattern; other locales use the localized short
			// style.
			if (Locale.getDefault() == Locale.US) {
				return DateFormats2.pattern("MM/dd/YY");
			}
			return DateFormats2.localized("S-");
		case ISO:
			return DateFormats2.pattern("YYYY-MM-dd");
		default:
			return DateFormats2.localized("S-");
		}
	}

}
