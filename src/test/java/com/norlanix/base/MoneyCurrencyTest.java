/*
 * Checks several lookups and conversions around Money and Currency. Currency codes and exchanges
 * resolve to currencies, and pence convert to pounds through a multiplier. Decimals parse per
 * locale, and returns are annualized as percentages. Exchange rates invert, and calendar days and
 * weekdays are counted between two dates.
 */
package com.norlanix.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.junit.jupiter.api.Test;

import app.ui.BooleanUtils;
import app.ui.ExchangeMaps;
import app.ui.MoneyMath;

class MoneyCurrencyTest {

	private static Money money(String value) {
		return new Money(new BigDecimal(value));
	}

	@Test
	void currencyLookupsKeepPenceApartFromPounds() {
		// Lookups tell "GBp" (pence) from "GBP" (pounds) though they differ only in case, yet
		// "gbpd" in lower case still finds GBPD.
		assertSame(Currency.GBPD, Currency.fromCode("GBp"));
		assertSame(Currency.GBP, Currency.fromCode("GBP"));
		assertSame(Currency.GBPD, Currency.fromCode("gbpd"));
		// An unknown code gives null from fromCode, while parse and the two-argument fromCode
		// return the given default for an unknown or null code.
		assertNull(Currency.fromCode("XYZ"));
		assertSame(Currency.USD, Currency.parse("XYZ", Currency.USD));
		assertSame(Currency.EUR, Currency.fromCode(null, Currency.EUR));
	}

	@Test
	void exchangesMapToTheirCurrencies() {
		// The LON prefix picks pounds over the USD default, and a symbol with no prefix falls to
		// the default.
		assertSame(Currency.GBP, ExchangeMaps.getCurrencyForSymbol("LON:VOD", Currency.USD));
		assertSame(Currency.GBPD, ExchangeMaps.getCurrencyForExchange("MUTF_GB", null));
		assertSame(Currency.USD, ExchangeMaps.getCurrencyForSymbol("GE", Currency.USD));
	}

	@Test
	void penceConvertToPoundsThroughTheMultiplier() {
		// 1250 pence times the GBPD multiplier is 12.50, so that multiplier is 0.01. The GBP
		// multiplier is one.
		assertTrue(new Money(1250).multiply(Currency.GBPD.getMultiplier()).equalTo(money("12.50")));
		assertTrue(Currency.GBP.getMultiplier().equalTo(Money.one));
	}

	@Test
	void decimalsParseInTheGivenLocaleAndWhole() throws ParseException {
		// The same digits parse in both locales because the grouping and decimal separators swap
		// between US and German formats.
		assertEquals(0, new BigDecimal("1234.5").compareTo(BooleanUtils.parseDecimal("1,234.5", Locale.US)));
		assertEquals(0, new BigDecimal("1234.5").compareTo(BooleanUtils.parseDecimal("1.234,5", Locale.GERMANY)));
		assertTrue(Money.parseLocalized("+0.05", Locales.DEFAULT).equalTo(money("0.05")));
		// Trailing text fails the whole parse with ParseException, while parseLocalized reports
		// "N/A" as NumberFormatException instead.
		assertThrows(ParseException.class, () -> BooleanUtils.parseDecimal("12abc", Locale.US));
		assertThrows(NumberFormatException.class, () -> Money.parseLocalized("N/A", Locales.DEFAULT));
	}

	@Test
	void returnsAreAnnualizedInPercent() {
		// 100 growing to 121 over two years is 10% a year
		assertEquals(10.0, MoneyMath.annualizedReturn(new Money(121), new Money(100), 730).toDouble(), 1e-6);
		// annualizeDays takes the growth factor itself: 1.21 raised to 365/730 is 1.10, which is
		// 10%.
		assertEquals(10.0, MoneyMath.annualizeDays(money("1.21"), 730).toDouble(), 1e-6);
		// with no days elapsed the plain return is given
		assertEquals(5.0, MoneyMath.annualizedReturn(new Money(105), new Money(100), 0).toDouble(), 1e-6);
	}

	@Test
	void exchangeRatesInvertAndZeroStaysZero() {
		// 1 / 0.8 = 1.25. A zero rate returns zero instead of dividing by zero.
		assertTrue(MoneyMath.invert(money("0.8")).equalTo(money("1.25")));
		assertTrue(MoneyMath.invert(Money.zero).isZero());
	}

	@Test
	void holdingPeriodsCountCalendarDaysAndWeekdays() {
		Date friday = new LocalDate(2024, 3, 1).toDate();
		Date monday = new LocalDate(2024, 3, 4).toDate();
		Date nextMonday = new LocalDate(2024, 3, 11).toDate();
		// Friday to Monday is 3 calendar days but 1 weekday, and to the next Monday 6 weekdays, so
		// only one endpoint is counted.
		assertEquals(3, MoneyMath.countDays(friday, monday));
		assertEquals(1L, MoneyMath.countWeekdays(friday, monday));
		assertEquals(6L, MoneyMath.countWeekdays(friday, nextMonday));
	}
}
