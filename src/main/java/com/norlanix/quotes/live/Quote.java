package com.norlanix.quotes.live;

import java.util.Date;

import com.norlanix.base.Currency;
import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;

/**
 * A snapshot of the live market quote of one symbol.
 */
public interface Quote {

	String getSymbol();

	String getTicker();

	String getName();

	String getExchange();

	Currency getCurrency();

	Money getLastTrade();

	Date getLastTradeDate();

	Long getLastTradeSize();

	Money getChangePoints();

	Money getChangePercent();

	Long getVolume();

	Money getPreviousClose();

	Money getOpen();

	Money getDayHigh();

	Money getBid();

	Money getDayLow();

	Long getBidSize();

	Money getAsk();

	Long getAskSize();

	boolean isValidSymbol();

	boolean isSymbolChanged();

	Money getContractHigh();

	Money getContractLow();

	Long getOpenInterest();

	Money getStrike();

	Date getExpirationDate();

	DataProvider getProvider();

	Quote copy();

	/**
	 * The symbol the provider answered with, which differs from getSymbol when the symbol changed.
	 */
	default String getQualifiedSymbol() {
		return getTicker();
	}

	default Money getPrice() {
		return getLastTrade();
	}

	default Money getLastPrice() {
		return getLastTrade();
	}

	default Money getHigh() {
		return getDayHigh();
	}

	default Money getLow() {
		return getDayLow();
	}

	default Date getTradeDate() {
		return getLastTradeDate();
	}

	default Date getDate() {
		return getLastTradeDate();
	}

	default boolean isValid() {
		return isValidSymbol();
	}

	default boolean isAvailable() {
		return isValidSymbol();
	}

	/**
	 * True for a valid symbol with a last trade price and its date.
	 */
	default boolean hasLiveQuote() {
		return isValidSymbol() && getLastTrade() != null && getLastTrade() != Money.min
				&& getLastTradeDate() != null;
	}

	/**
	 * True for a valid symbol with at least a previous close.
	 */
	default boolean hasDelayedQuote() {
		return isValidSymbol() && getPreviousClose() != null && getPreviousClose() != Money.min;
	}
}
