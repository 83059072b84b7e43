/*
 * Wraps a BigDecimal as an immutable amount, with factories that parse plain, formatted or
 * localized text, shared constants, arithmetic that always returns a new instance, and
 * comparisons. Double inputs and divisions are rounded to the class-wide scale and rounding mode,
 * which are mutable statics read on each call. The value comparisons such as equalTo and lessThan
 * ignore scale, while equals and hashCode take it into account.
 */
package com.norlanix.base;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.Locale;

import app.ui.BooleanUtils;

/**
 * Immutable monetary value, internally represented as a BigDecimal.
 */
public class Money implements Serializable, Comparable {

	/**
	 * Both are public and non-final, so changing either alters the rounding of every later Double
	 * constructor, divide and withScale anywhere in the application.
	 */
	public static RoundingMode roundingMode = RoundingMode.HALF_EVEN;
	public static int scale = 8;

	/**
	 * Unparseable text yields Money.min, the sentinel for a missing value, rather than an
	 * exception.
	 */
	public static Money parse(String s) {
		return parseOrDefault(s, Money.min);
	}

	public static Money parseOrDefault(String s, Money defaultValue) {
		BigDecimal d;
		// Accepts forms such as 12.50 or 1E3 but not grouping separators; a null string raises
		// NullPointerException, which this catch does not handle.
		try {
			d = new BigDecimal(s);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
		return new Money(d);
	}

	public static Money parseFormatted(String s) throws ParseException {
		BigDecimal d = BooleanUtils.parseBigDecimal(s);
		return new Money(d);
	}

	public static Money parseLocalized(String s, Locale locale) {
		BigDecimal d = BooleanUtils.parseBigDecimal(s, locale);
		return new Money(d);
	}

	/**
	 * Must stay above min, because static fields initialize in textual order and min is built from
	 * this value.
	 */
	private static final BigDecimal minDecimal = new BigDecimal("-999999999999999");

	public static final Money zero = new Money(BigDecimal.ZERO);
	public static final Money one = new Money(BigDecimal.ONE);
	/**
	 * Relies on zero being initialized on the line above.
	 */
	public static final Money minusOne = Money.zero.subtract(1);
	public static final Money ten = new Money(BigDecimal.TEN);
	public static final Money hundred = new Money(100);

	public static final Money min = new Money(minDecimal);

	private final BigDecimal value;

	public Money(BigDecimal val) {
		value = val;

	}

	public Money(long val) {
		value = BigDecimal.valueOf(val);
	}

	public Money(int val) {
		value = BigDecimal.valueOf(val);
	}

	public Money(Double val) {
		this(val, scale);
	}

	/**
	 * A null Double becomes zero. BigDecimal.valueOf goes through Double.toString, so 0.1 stays
	 * 0.1 and then becomes 0.10000000 at scale 8, rather than the long binary expansion.
	 */
	public Money(Double val, int scale) {
		if (val == null) {
			value = BigDecimal.ZERO;
		} else {
			value = BigDecimal.valueOf(val).setScale(scale, roundingMode);
		}

	}

	public BigDecimal getValue() {
		return value;
	}

	public double toDouble() {
		return value.doubleValue();
	}

	public Money withScale(int scale) {
		return new Money(value.setScale(scale, roundingMode));
	}

	public boolean isPositive() {
		return value.compareTo(BigDecimal.ZERO) > 0;
	}

	public Money add(Money other) {
		return new Money(value.add(other.value));
	}

	public Money subtract(Money other) {
		return new Money(value.subtract(other.value));
	}

	public Money subtract(int other) {
		return new Money(value.subtract(new BigDecimal(other)));
	}

	public boolean equalTo(Money other) {
		return compare(other) == 0;
	}

	public boolean equalTo(int i) {
		return equalTo(new Money(i));
	}

	public boolean isZero() {
		return equalTo(zero);
	}

	public boolean notEqualTo(Money other) {
		return compare(other) != 0;
	}

	public boolean isNonZero() {
		return notEqualTo(zero);
	}

	public boolean greaterThan(Money other) {
		return compare(other) > 0;
	}

	public boolean greaterThan(int i) {
		return greaterThan(new Money(i));
	}

	public boolean isAboveZero() {
		return greaterThan(zero);
	}

	public boolean greaterOrEqual(Money other) {
		return compare(other) >= 0;
	}

	public boolean lessThan(Money other) {
		return compare(other) < 0;
	}

	public boolean lessThan(int i) {
		return lessThan(new Money(i));
	}

	public boolean isNegative() {
		return lessThan(zero);
	}

	public boolean lessOrEqual(Money other) {
		return compare(other) <= 0;
	}

	public boolean isNonPositive() {
		return lessOrEqual(zero);
	}

	public Money multiply(int i) {
		BigDecimal m = new BigDecimal(i);
		return new Money(value.multiply(m));
	}

	public Money multiply(long l) {
		BigDecimal m = new BigDecimal(l);
		return new Money(value.multiply(m));
	}

	public Money multiply(Money m) {
		return new Money(value.multiply(m.value));
	}

	/**
	 * Rounds to the static scale: with scale 8 and HALF_EVEN, 1 divided by 3 gives 0.33333333; a
	 * zero divisor throws ArithmeticException.
	 */
	public Money divide(int i) {
		BigDecimal m = new BigDecimal(i);
		return new Money(value.divide(m, scale, roundingMode));
	}

	public Money divide(Money m) {
		return new Money(value.divide(m.value, scale, roundingMode));
	}

	public Money divide(Money m, int scale) {
		return new Money(value.divide(m.value, scale, roundingMode));
	}

	/**
	 * Positive values return this same instance; zero and negatives go through multiply, so -2.5
	 * becomes 2.5 and zero stays zero.
	 */
	public Money abs() {
		return isPositive() ? this : multiply(minusOne);
	}

	public Money negate() {
		return multiply(minusOne);
	}

	@Override
	public String toString() {
		// Uses plain notation and never exponent form, so min prints as -999999999999999.
		return value.toPlainString();
	}

	private int compare(Money other) {
		return value.compareTo(other.value);
	}

	/**
	 * Kept consistent with equals, which compares BigDecimal scale as well: 1.0 and 1.00 are
	 * equalTo each other but not equals, so as HashMap keys they are separate entries.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	public boolean matches(Money other) {
		return equalTo(other);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Money other = (Money) obj;
		if (value == null) {
			if (other.value != null)
				return false;
		} else if (!value.equals(other.value))
			return false;
		return true;
	}

	public int compareValue(Money other) {
		return value.compareTo(other.value);
	}

	/**
	 * Nulls sort last: a null a gives 1 and a null b gives -1.
	 */
	public static int compareNullSafe(Money a, Money b) {
		if (a == null && b == null) {
			return 0;
		} else {
			if (a == null) {
				return 1;
			} else {
				if (b == null) {
					return -1;
				} else {
					return a.compareValue(b);
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Object o) {
		// Throws ClassCastException for any argument that is not a Money.
		return this.compareValue((Money) o);
	}

}
