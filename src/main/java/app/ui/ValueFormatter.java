/*
 * Formats numbers, dates and strings for display from a small set of settings, and saves and
 * restores those settings as a tilde-separated string. Construction sets the date precision first.
 * Then configure splits off the offset-by-nine flags and builds one pattern-based format per kind
 * of number. Each format method passes a value through its matching format and replaces a null
 * result with a short marker text. Most static sample methods render a fixed value at zero to
 * eight decimals, as choices for a setting.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.DateUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ValueFormatter extends BaseFormatter {

	/**
	 * DateStyle code for the date formatters; it is written first in the settings string.
	 */
	int precision;
	boolean grouping;
	/**
	 * Passed to setDecimalFormats as the number of decimal places for decimalFormat.
	 */
	int integerDigits;
	/**
	 * Percent decimal places, already reduced by 9 when they were given as non-adjustable.
	 */
	int decimals;
	/**
	 * Currency decimal places, following the same offset rule as decimals.
	 */
	int secondaryDigits;
	/**
	 * Share decimal places; no offset is applied to them.
	 */
	int extraDigits;

	/**
	 * False when decimals arrived as 9 or more; percents then print without a sign, and the
	 * settings string adds 9 back.
	 */
	boolean decimalsAdjustable;

	/**
	 * False when currency decimals arrived as 9 or more; formatCurrencyStyled then skips the
	 * currency wrapper.
	 */
	boolean secondaryAdjustable;

	DateFormatter3 dateFormatter;
	DateFormatter3 dateFormatterEastern;
	DateTimeFormatter dateTimeFormatter;
	ThreadLocalTimeFormat stringFormatter;

	ThreadLocalDecimalFormat decimalFormat;
	ThreadLocalDecimalFormat numericFormat;
	ThreadLocalDecimalFormat integerFormat;
	ThreadLocalDecimalFormat percentFormat;
	ThreadLocalDecimalFormat currencyFormat;
	ThreadLocalDecimalFormat sharesFormat;

	/**
	 * Reads precision~grouping~integerDigits, followed by up to three optional counts that default
	 * to 2, 2 and 4. For example, "3~true~4" gives {3, true, 4, 2, 2, 4}. A part that is not a
	 * number throws NumberFormatException, and grouping is true only for the text true, in any
	 * letter case.
	 */
	public static Object[] splitSettings(String pattern) {
		String[] parts = pattern.split("~");
		// Need at least 3: precision, grouping, integer
		// digits
		if (parts.length < 3) {
			return null;
		}
		int version = Integer.valueOf(parts[0]);
		boolean grouping = Boolean.valueOf(parts[1]);
		int integerDigits = Integer.valueOf(parts[2]);
		int decimals = 2;
		if (parts.length > 3) {
			decimals = Integer.valueOf(parts[3]);
		}
		int currencyDecimals = 2;
		if (parts.length > 4) {
			currencyDecimals = Integer.valueOf(parts[4]);
		}
		int sharesDecimals = 4;
		if (parts.length > 5) {
			sharesDecimals = Integer.valueOf(parts[5]);
		}
		return new Object[] { version, grouping, integerDigits, decimals,
				currencyDecimals, sharesDecimals };
	}

	/*
	 * Construction methods (NumberFormat).
	 */

	public static ValueFormatter fromString(String value) {
		// With fewer than three parts, splitSettings returns null, and the array constructor then
		// throws NullPointerException at values[1].
		Object[] items = splitSettings(value);
		return new ValueFormatter(items);
	}

	/*
	 * Samplers.
	 */

	public static String[] sampleDateStrings() {
		// Gives one sample per style in declaration order (LONG, MEDIUM, SHORT, ISO), each
		// formatting the current time.
		DateStyle[] dateStyles = DateStyle.values();
		List<String> samples = new ArrayList<String>();
		for (DateStyle style : dateStyles) {
			samples.add(newDateFormatter(style.getCode()).format(new Date()));
		}
		return samples.toArray(new String[0]);
	}

	/**
	 * Index i holds 5.55555555 with exactly i decimal places, because the pattern's fraction
	 * digits are zeros. For example, index 2 uses ##0.00 and prints 5.56. Separators follow the
	 * default locale.
	 */
	public static String[] sampleDecimals() {
		String[] values = new String[9];
		double value = 5.55555555;
		DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
		format.applyPattern(numberPattern(false, 0));
		values[0] = format.format(value);
		format.applyPattern(numberPattern(false, 1));
		values[1] = format.format(value);
		format.applyPattern(numberPattern(false, 2));
		values[2] = format.format(value);
		format.applyPattern(numberPattern(false, 3));
		values[3] = format.format(value);
		format.applyPattern(numberPattern(false, 4));
		values[4] = format.format(value);
		format.applyPattern(numberPattern(false, 5));
		values[5] = format.format(value);
		format.applyPattern(numberPattern(false, 6));
		values[6] = format.format(value);
		format.applyPattern(numberPattern(false, 7));
		values[7] = format.format(value);
		format.applyPattern(numberPattern(false, 8));
		values[8] = format.format(value);
		return values;
	}

	/**
	 * Indexes 0 to 8 show 8.1927 with 0 to 8 decimals followed by a quoted percent sign. The
	 * quoted sign is literal text, so the value is not multiplied by 100, and index 2 prints
	 * 8.19%. Indexes 9 to 17 repeat this without the sign.
	 */
	public static String[] samplePercents() {
		String[] values = new String[18];
		double value = 8.1927;
		DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
		format.applyPattern(optionalPercentPattern(false, 0, true));
		values[0] = format.format(value);
		format.applyPattern(optionalPercentPattern(false, 1, true));
		values[1] = format.format(value);
		format.applyPattern(optionalPercentPattern(false, 2, true));
		values[2] = format.format(value);
		format.applyPattern(optionalPercentPattern(false, 3, true));
		values[3] = format.format(value);
		format.applyPattern(optionalPercentPattern(false, 4, true));
		values[4] = format.format(value);
		format.applyPattern(optionalPercentPattern(false, 5, true));
		values[5] = format.format(value);
		format.applyPattern(optionalPercentPattern(false, 6, true));
		values[6] = format.format(value);
		format.applyPattern(optionalPercentPattern(false, 7, true));
		values[7] = format.format(value);
		format.applyPattern(optionalPercentPattern(false, 8, true));
		values[8] = format.format(value);
		format.applyPattern(optionalPercentPattern(false, 0, false));
		values[9] = format.format(value);
		format.applyPattern(optionalPercentPattern(false, 1, false));
		values[10] = format.format(value);
		format.applyPattern(optionalPercentPattern(false, 2, false));
		values[11] = format.format(value);
		format.applyPattern(optionalPercentPattern(false, 3, false));
		values[12] = format.format(value);
		format.applyPattern(optionalPercentPattern(false, 4, false));
		values[13] = format.format(value);
		format.applyPattern(optionalPercentPattern(false, 5, false));
		values[14] = format.format(value);
		format.applyPattern(optionalPercentPattern(false, 6, false));
		values[15] = format.format(value);
		format.applyPattern(optionalPercentPattern(false, 7, false));
		values[16] = format.format(value);
		format.applyPattern(optionalPercentPattern(false, 8, false));
		values[17] = format.format(value);
		return values;
	}

	/**
	 * The first nine entries pass the number through formatWithCurrency and the last nine stay
	 * bare. Index 2 prints 3.8456 as 3.85 before any wrapping.
	 */
	public static String[] sampleCurrencies(Currency currency) {
		String[] values = new String[18];
		double value = 3.8456;
		DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
		format.applyPattern(plainNumberPattern(false, 0, true));
		values[0] = formatWithCurrency(format.format(value), currency);
		format.applyPattern(plainNumberPattern(false, 1, true));
		values[1] = formatWithCurrency(format.format(value), currency);
		format.applyPattern(plainNumberPattern(false, 2, true));
		values[2] = formatWithCurrency(format.format(value), currency);
		format.applyPattern(plainNumberPattern(false, 3, true));
		values[3] = formatWithCurrency(format.format(value), currency);
		format.applyPattern(plainNumberPattern(false, 4, true));
		values[4] = formatWithCurrency(format.format(value), currency);
		format.applyPattern(plainNumberPattern(false, 5, true));
		values[5] = formatWithCurrency(format.format(value), currency);
		format.applyPattern(plainNumberPattern(false, 6, true));
		values[6] = formatWithCurrency(format.format(value), currency);
		format.applyPattern(plainNumberPattern(false, 7, true));
		values[7] = formatWithCurrency(format.format(value), currency);
		format.applyPattern(plainNumberPattern(false, 8, true));
		values[8] = formatWithCurrency(format.format(value), currency);
		format.applyPattern(plainNumberPattern(false, 0, false));
		values[9] = format.format(value);
		format.applyPattern(plainNumberPattern(false, 1, false));
		values[10] = format.format(value);
		format.applyPattern(plainNumberPattern(false, 2, false));
		values[11] = format.format(value);
		format.applyPattern(plainNumberPattern(false, 3, false));
		values[12] = format.format(value);
		format.applyPattern(plainNumberPattern(false, 4, false));
		values[13] = format.format(value);
		format.applyPattern(plainNumberPattern(false, 5, false));
		values[14] = format.format(value);
		format.applyPattern(plainNumberPattern(false, 6, false));
		values[15] = format.format(value);
		format.applyPattern(plainNumberPattern(false, 7, false));
		values[16] = format.format(value);
		format.applyPattern(plainNumberPattern(false, 8, false));
		values[17] = format.format(value);
		return values;
	}

	/**
	 * Applies the same nine patterns as sampleDecimals to 105.55555555; index 0 prints 106.
	 */
	public static String[] sampleIntegers() {
		String[] values = new String[9];
		double value = 105.55555555;
		DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
		format.applyPattern(numberPattern(false, 0));
		values[0] = format.format(value);
		format.applyPattern(numberPattern(false, 1));
		values[1] = format.format(value);
		format.applyPattern(numberPattern(false, 2));
		values[2] = format.format(value);
		format.applyPattern(numberPattern(false, 3));
		values[3] = format.format(value);
		format.applyPattern(numberPattern(false, 4));
		values[4] = format.format(value);
		format.applyPattern(numberPattern(false, 5));
		values[5] = format.format(value);
		format.applyPattern(numberPattern(false, 6));
		values[6] = format.format(value);
		format.applyPattern(numberPattern(false, 7));
		values[7] = format.format(value);
		format.applyPattern(numberPattern(false, 8));
		values[8] = format.format(value);
		return values;
	}

	/**
	 * Defaults are no grouping, 4 decimalFormat places, MEDIUM dates (code 2), and 2 percent, 2
	 * currency and 4 share places.
	 */
	public ValueFormatter() {
		this(false, 4, 2, 2, 2, 4);
	}

	/**
	 * precision is the third argument here but the first item of the settings array. setPrecision
	 * only replaces the date formatters, so its order relative to configure does not affect the
	 * number formats.
	 */
	public ValueFormatter(boolean grouping, int digits, int precision,
			int decimals, int currencyDecimals, int sharesDecimals) {
		setPrecision(precision);
		configure(grouping, digits, decimals, currencyDecimals, sharesDecimals);
	}

	/**
	 * Needs at least six items in splitSettings order, with a Boolean at index 1 and Integers
	 * elsewhere; other types throw ClassCastException.
	 */
	public ValueFormatter(Object[] values) {
		this((Boolean) values[1], // grouping
				(Integer) values[2], // digits
				(Integer) values[0], // precision
				(Integer) values[3], // decimals
				(Integer) values[4], // currency digits
				(Integer) values[5]);
	}

	/**
	 * Writes six parts in the order splitSettings reads them, so fromString rebuilds equal
	 * settings. For example, non-adjustable percent decimals of 2 are written as 11, and configure
	 * maps 11 back to 2 with the flag false.
	 */
	public String toSettingsString() {
		StringBuilder builder = new StringBuilder();
		builder.append(precision).append("~");
		builder.append(grouping).append("~");
		builder.append(integerDigits).append("~");
		if (decimalsAdjustable) {
			builder.append(decimals).append("~");
		} else {
			// Non-adjustable values are stored offset by 9
			builder.append(decimals + 9).append("~");
		}
		if (secondaryAdjustable) {
			builder.append(secondaryDigits).append("~");
		} else {
			// Non-adjustable values are stored offset by 9
			builder.append(secondaryDigits + 9).append("~");
		}
		builder.append(extraDigits);
		return builder.toString();
	}

	public int getPrecision() {
		return precision;
	}

	public boolean isGrouping() {
		return grouping;
	}

	public int getIntegerDigits() {
		return integerDigits;
	}

	public int getDecimals() {
		return decimals;
	}

	/**
	 * Returns the count as it was entered or saved, with the 9 offset restored when the count is
	 * non-adjustable; getDisplaySecondaryDigits follows the same rule.
	 */
	public int getDisplayDecimals() {
		if (decimalsAdjustable) {
			return decimals;
		} else {
			return decimals + 9;
		}
	}

	public int getSecondaryDigits() {
		return secondaryDigits;
	}

	public int getDisplaySecondaryDigits() {
		if (secondaryAdjustable) {
			return secondaryDigits;
		} else {
			return secondaryDigits + 9;
		}
	}

	public int getExtraDigits() {
		return extraDigits;
	}

	/*
	 * Configuration.
	 */

	protected void configure(boolean grouping, int digits, int decimals,
			int currencyDecimals, int sharesDecimals) {
		// A decimals or currency value of 9 or more means non-adjustable, so 11 stores 2 with the
		// flag false. The formats are rebuilt after the fields are set. Percent and currency
		// formats take the reduced counts, while shares use sharesDecimals unchanged.
		this.grouping = grouping;
		this.integerDigits = digits;
		this.decimals = decimals;
		this.decimalsAdjustable = true;
		if (decimals >= 9) {
			this.decimals = decimals - 9;
			this.decimalsAdjustable = false;
		}
		this.secondaryDigits = currencyDecimals;
		this.secondaryAdjustable = true;
		if (currencyDecimals >= 9) {
			this.secondaryDigits = currencyDecimals - 9;
			this.secondaryAdjustable = false;
		}
		this.extraDigits = sharesDecimals;
		setDecimalFormats(grouping, digits);
		setIntegerFormat(grouping);
		// The adjustable flag is passed as includePercent, so only adjustable percents carry the
		// sign.
		setPercentFormat(grouping, this.decimals, decimalsAdjustable);
		setCurrencyFormat(grouping, secondaryDigits, secondaryAdjustable);
		setSharesFormat(grouping, sharesDecimals);
	}

	/**
	 * Builds a point followed by digits zeros using String.format, so 3 gives .000 and 0 or less
	 * gives no fraction. Zeros make every place fixed rather than optional.
	 */
	private static String decimalPattern(int digits) {
		String decimals = "";
		if (digits > 0) {
			decimals = String.format(".%0" + digits + "d", 0);
		}
		return decimals;
	}

	private static DateFormatter3 newDateFormatter(int precision) {
		return new DateFormatter3(precision);
	}

	private static DateTimeFormatter newDateTimeFormatter(int precision) {
		return new DateTimeFormatter(precision);
	}

	private static ThreadLocalTimeFormat newStringFormatter(int precision) {
		return new ThreadLocalTimeFormat(precision);
	}

	/**
	 * Grouping adds a separator every three integer digits; for example, (true, 2) gives #,##0.00,
	 * which prints 1234.5 as 1,234.50.
	 */
	protected static String numberPattern(boolean grouping, int maxDecimals) {
		if (grouping) {
			return "#,##0" + decimalPattern(maxDecimals);
		} else {
			return "##0" + decimalPattern(maxDecimals);
		}
	}

	/**
	 * The percent sign is quoted so that DecimalFormat treats it as a literal; an unquoted % would
	 * multiply the value by 100.
	 */
	protected static String optionalPercentPattern(boolean grouping,
			int maxDecimals, boolean includePercent) {
		String wrapper = "";
		if (includePercent) {
			wrapper = "'%'";
		}
		if (grouping) {
			return "#,##0" + decimalPattern(maxDecimals) + wrapper;
		} else {
			return "##0" + decimalPattern(maxDecimals) + wrapper;
		}
	}

	/**
	 * Produces the same result as numberPattern; optional does not change the pattern.
	 */
	private static String plainNumberPattern(boolean grouping, int maxDecimals,
			boolean optional) {
		if (grouping) {
			return "#,##0" + decimalPattern(maxDecimals);
		} else {
			return "##0" + decimalPattern(maxDecimals);
		}
	}

	/*
	 * Property Setters
	 */

	public void setPrecision(int precision) {
		// All three date formatters are rebuilt from the code. The eastern one is a separate
		// instance, so its zone change does not touch dateFormatter. stringFormatter always gets
		// 3, whatever the precision.
		this.precision = precision;
		dateFormatter = newDateFormatter(precision);
		dateFormatterEastern = newDateFormatter(precision);
		dateFormatterEastern.withOption(DateUtils.easternZone);
		dateTimeFormatter = newDateTimeFormatter(precision);
		stringFormatter = newStringFormatter(3);
	}

	public void setDecimalFormats(boolean grouping, int digits) {
		// decimalFormat prints exactly digits places. numericFormat appends ### to one fixed
		// place, so it prints one to four decimals: 2 gives 2.0 and 3.14159 gives 3.1416.
		decimalFormat = new ThreadLocalDecimalFormat(
				numberPattern(grouping, digits));
		numericFormat = new ThreadLocalDecimalFormat(numberPattern(grouping, 1)
				+ "###");
	}

	public void setIntegerFormat(boolean grouping) {
		if (grouping) {
			integerFormat = new ThreadLocalDecimalFormat();
		} else {
			// #### prints no fraction and rounds half-even, so 105.6 gives 106 and 2.5 gives 2.
			integerFormat = new ThreadLocalDecimalFormat("####");
		}
	}

	public void setPercentFormat(boolean grouping, int decimals,
			boolean optional) {
		percentFormat = new ThreadLocalDecimalFormat(optionalPercentPattern(
				grouping, decimals, optional));
	}

	public void setCurrencyFormat(boolean grouping, int currencyDecimals,
			boolean optional) {
		// The optional flag is ignored by plainNumberPattern; adjustability only matters in
		// formatCurrencyStyled.
		currencyFormat = new ThreadLocalDecimalFormat(plainNumberPattern(
				grouping, currencyDecimals, optional));
	}

	public void setSharesFormat(boolean grouping, int sharesDecimals) {
		sharesFormat = new ThreadLocalDecimalFormat(numberPattern(grouping,
				sharesDecimals));
	}

	/*
	 * Formatting Helpers
	 */

	@Override
	public String formatDecimal(Object value) {
		// A null from formatNumber becomes the marker NotDec; the numeric methods below follow the
		// same pattern, each with its own marker.
		String value2 = formatNumber(value, decimalFormat.get());
		if (value2 == null) {
			return "NotDec";
		}
		return value2;
	}

	@Override
	public String formatInteger(Object value) {
		// Uses formatNumberOrNa rather than formatNumber; only a null from that call yields
		// NotInt.
		String value2 = formatNumberOrNa(value, integerFormat.get());
		if (value2 == null) {
			return "NotInt";
		}
		return value2;
	}

	public String formatDate(Object value) {
		// dateFormatter has no zone set, so Joda uses the default zone; formatDateEastern differs
		// only by using the eastern-zone copy.
		String value2 = formatUsing(value, dateFormatter);
		if (value2 == null) {
			return "NA";
		}
		return value2;
	}

	public String formatDateEastern(Object value) {
		String value2 = formatUsing(value, dateFormatterEastern);
		if (value2 == null) {
			return "NA";
		}
		return value2;
	}

	public String formatDateTime(Object value) {
		String value2 = formatUsing(value, dateTimeFormatter);
		if (value2 == null) {
			return "NA";
		}
		return value2;
	}

	public String formatPercent(Object value) {
		String value2 = formatNumber(value, percentFormat.get());
		if (value2 == null) {
			return "NotPct";
		}
		return value2;
	}

	public String formatString(Object value) {
		if (value == null) {
			return "";
		}
		return value.toString();
	}

	public String formatCurrency(Object value) {
		String value2 = formatNumber(value, currencyFormat.get());
		if (value2 == null) {
			return "NotCur";
		}
		return value2;
	}

	public String formatCurrencyStyled(Object value, Currency currency) {
		// Adjustable currency output, including the NotCur marker, is passed through
		// formatWithCurrency; non-adjustable output is returned bare.
		String value2 = formatCurrency(value);
		if (secondaryAdjustable) {
			return formatWithCurrency(value2, currency);
		} else {
			return value2;
		}
	}

	public String formatCurrencyDecimal(Object value) {
		// Uses the same currencyFormat as formatCurrency, but a failure shows NotDec rather than
		// NotCur.
		String value2 = formatNumber(value, currencyFormat.get());
		if (value2 == null) {
			return "NotDec";
		}
		return value2;
	}

	public String formatNumeric(Object value) {
		String value2 = formatNumber(value, numericFormat.get());
		if (value2 == null) {
			return "NotDec";
		}
		return value2;
	}

	public String formatShares(Object value) {
		String value2 = formatNumber(value, sharesFormat.get());
		if (value2 == null) {
			return "NotShares";
		}
		return value2;
	}

	@Override
	public int hashCode() {
		// Combines the same eight fields that equals compares; 1231 and 1237 are the values
		// Boolean.hashCode uses for true and false.
		final int prime = 31;
		int result = 1;
		result = prime * result + secondaryDigits;
		result = prime * result + precision;
		result = prime * result + integerDigits;
		result = prime * result + decimals;
		result = prime * result + extraDigits;
		result = prime * result + (secondaryAdjustable ? 1231 : 1237);
		result = prime * result + (decimalsAdjustable ? 1231 : 1237);
		result = prime * result + (grouping ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality covers only the eight stored settings; the formatter objects are not compared.
		// The exact class check means a subclass instance is never equal to a ValueFormatter.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ValueFormatter other = (ValueFormatter) obj;
		if (secondaryDigits != other.secondaryDigits) {
			return false;
		}
		if (precision != other.precision) {
			return false;
		}
		if (integerDigits != other.integerDigits) {
			return false;
		}
		if (decimals != other.decimals) {
			return false;
		}
		if (extraDigits != other.extraDigits) {
			return false;
		}
		if (secondaryAdjustable != other.secondaryAdjustable) {
			return false;
		}
		if (decimalsAdjustable != other.decimalsAdjustable) {
			return false;
		}
		if (grouping != other.grouping) {
			return false;
		}
		return true;
	}

}
