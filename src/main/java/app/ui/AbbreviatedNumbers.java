package app.ui;

/**
 * Reads whole numbers written with an abbreviation for their size, such as "12.5M", "3.2B" or
 * "1,234".
 */
public class AbbreviatedNumbers {

	/**
	 * Suffixes K, M, B and T multiply by a thousand, a million, a billion and a trillion, in either
	 * case. Commas are dropped. Null or unreadable text, such as "N/A" or "-", gives Long.MIN_VALUE,
	 * the mark for a value that is not available.
	 */
	public static long parse(String text) {
		if (text == null) {
			return Long.MIN_VALUE;
		}
		String value = text.trim().replace(",", "");
		if (value.length() == 0) {
			return Long.MIN_VALUE;
		}
		double multiplier = 1;
		switch (Character.toUpperCase(value.charAt(value.length() - 1))) {
		case 'K':
			multiplier = 1e3;
			break;
		case 'M':
			multiplier = 1e6;
			break;
		case 'B':
			multiplier = 1e9;
			break;
		case 'T':
			multiplier = 1e12;
			break;
		default:
			break;
		}
		if (multiplier != 1) {
			value = value.substring(0, value.length() - 1);
		}
		try {
			return Math.round(Double.parseDouble(value) * multiplier);
		} catch (NumberFormatException e) {
			return Long.MIN_VALUE;
		}
	}
}
