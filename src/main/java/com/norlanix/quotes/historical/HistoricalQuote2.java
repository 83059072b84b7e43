/*
 * Mutable holder for one daily bar, with a getter and a setter for each field. The plain prices
 * and the adjusted prices are stored separately, and the eight-argument constructor can fill both
 * sets from one set of figures.
 */
package com.norlanix.quotes.historical;

import java.util.Date;

import com.norlanix.base.Currency;

/**
 * Plain {@link HistoricalQuote}: prices start at 0 and the symbol, date and currency at null.
 */
public class HistoricalQuote2 implements HistoricalQuote {

	protected String symbol;

	protected Date date;

	protected double open;

	protected double high;

	protected double low;

	protected double close;

	protected double adjOpen;

	protected double adjHigh;

	protected double adjLow;

	/**
	 * Like the other adjusted prices, this stays 0 unless the constructor copies the plain price
	 * in or a setter assigns it.
	 */
	protected double adjClose;

	protected long volume;

	/**
	 * No constructor takes a currency, so it is null until setCurrency is called.
	 */
	protected Currency currency;

	public HistoricalQuote2() {
	}

	/**
	 * With adjusted true the given prices are also the adjusted ones, as for a source that
	 * reports only one set of prices.
	 */
	public HistoricalQuote2(String symbol, Date date, double open, double high, double low, double close, long volume,
			boolean adjusted) {
		this.symbol = symbol;
		this.date = date;
		this.open = open;
		this.high = high;
		this.low = low;
		this.close = close;
		this.volume = volume;
		// The copy is made once, so a later setOpen or similar call changes only the plain price.
		// The copied adjusted value stays as it was.
		if (adjusted) {
			this.adjOpen = open;
			this.adjHigh = high;
			this.adjLow = low;
			this.adjClose = close;
		}
	}

	@Override
	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	@Override
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	@Override
	public double getOpen() {
		return open;
	}

	/**
	 * Returns the same field as getOpen; the High, Low and Close value getters mirror their
	 * getters in the same way.
	 */
	public double getOpenValue() {
		return open;
	}

	public void setOpen(double open) {
		this.open = open;
	}

	@Override
	public double getHigh() {
		return high;
	}

	public double getHighValue() {
		return high;
	}

	public void setHigh(double high) {
		this.high = high;
	}

	@Override
	public double getLow() {
		return low;
	}

	public double getLowValue() {
		return low;
	}

	public void setLow(double low) {
		this.low = low;
	}

	@Override
	public double getClose() {
		return close;
	}

	public double getCloseValue() {
		return close;
	}

	public void setClose(double close) {
		this.close = close;
	}

	@Override
	public double getAdjOpen() {
		return adjOpen;
	}

	public void setAdjOpen(double adjOpen) {
		this.adjOpen = adjOpen;
	}

	@Override
	public double getAdjHigh() {
		return adjHigh;
	}

	public void setAdjHigh(double adjHigh) {
		this.adjHigh = adjHigh;
	}

	@Override
	public double getAdjLow() {
		return adjLow;
	}

	public void setAdjLow(double adjLow) {
		this.adjLow = adjLow;
	}

	@Override
	public double getAdjClose() {
		return adjClose;
	}

	public void setAdjClose(double adjClose) {
		this.adjClose = adjClose;
	}

	@Override
	public long getVolume() {
		return volume;
	}

	public void setVolume(long volume) {
		this.volume = volume;
	}

	@Override
	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	@Override
	public String toString() {
		// Shows only the plain prices and the volume; the adjusted prices and the currency are
		// left out, and a null symbol or date prints as "null".
		return symbol + " " + date + " O=" + open + " H=" + high + " L=" + low + " C=" + close + " V=" + volume;
	}
}
