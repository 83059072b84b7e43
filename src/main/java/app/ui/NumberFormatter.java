package app.ui;

import java.math.BigDecimal;

/**
 * Parses and prints numbers of one class. Printing uses a String.format pattern, "%s" until
 * setPattern is called.
 */
public class NumberFormatter implements ValueParser<Number> {

	private final Class<? extends Number> type;
	private String pattern = "%s";

	public NumberFormatter(Class<? extends Number> type) {
		this.type = type;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public String format(Object value) {
		return String.format(pattern, value);
	}

	/**
	 * Surrounding blanks are ignored. Text that is not a number throws NumberFormatException.
	 */
	@Override
	public Number parse(String value) {
		BigDecimal number = new BigDecimal(value.trim());
		if (type == Float.class) {
			return number.floatValue();
		}
		if (type == Double.class) {
			return number.doubleValue();
		}
		if (type == Integer.class) {
			return number.intValueExact();
		}
		if (type == Long.class) {
			return number.longValueExact();
		}
		return number;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Class<Number> getType() {
		return (Class<Number>) (Class<?>) type;
	}
}
