package com.norlanix.quotes.historical;

import java.util.Date;

import com.norlanix.base.Currency;

/**
 * One daily bar of a symbol: open, high, low and close as traded, the same four adjusted for
 * splits and dividends, and the volume.
 */
public interface HistoricalQuote {

	String getSymbol();

	Date getDate();

	double getOpen();

	double getHigh();

	double getLow();

	double getClose();

	double getAdjOpen();

	double getAdjHigh();

	double getAdjLow();

	double getAdjClose();

	long getVolume();

	Currency getCurrency();

	/**
	 * The close as traded.
	 */
	default double getPrice() {
		return getClose();
	}

	/**
	 * The adjusted close, the price charts and returns compare.
	 */
	default double getSharePrice() {
		return getAdjClose();
	}

	default double getAdjustedClose() {
		return getAdjClose();
	}

	/**
	 * On the 52-week quote of QuoteCache, the low and high of the year.
	 */
	default double getYearLow() {
		return getLow();
	}

	default double getYearHigh() {
		return getHigh();
	}
}
