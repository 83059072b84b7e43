/*
 * Holds one live quote as mutable fields, read through the Quote getters and written through
 * setters or the bulk initialize method. Both the 17-argument constructor and copy use initialize.
 * Prices default to Money.zero and sizes to 0L, strings are empty after the no-arg constructor,
 * and the dates and currency start null. Contract fields (contract high and low, open interest,
 * strike and expiration) are set by initialize, and the public full constructor fills them with
 * unset markers. toString renders the fields as a multi-line text block.
 */
package com.norlanix.quotes.live;

import com.norlanix.base.Currency;
import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;
import com.norlanix.base.MoneyConstants;

import java.util.Date;

import app.ui.YahooUrls;

/**
 * Default bean-like implementation for the {@link Quote} interface.
 */
public class SimpleLiveQuote implements Quote {

	/**
	 * Both getSymbol and getTicker return this value. It is empty after the no-arg constructor but
	 * can be null if null is passed to initialize.
	 */
	protected String symbol;
	
	protected String name;
	
	protected String exchange;
	
	/**
	 * Neither initialize nor copy sets this field, so it stays null unless setCurrency is called.
	 */
	protected Currency currency;
	
	/**
	 * The Money.zero defaults matter only for the no-arg path, because the full constructor
	 * overwrites every price field through initialize.
	 */
	protected Money lastTrade = Money.zero;
	
	protected Date lastTradeDate;
	
	/**
	 * Sizes, volume and open interest are boxed Long fields but are only ever assigned from a
	 * primitive long, so their getters never return null.
	 */
	protected Long lastTradeSize = 0L;

	protected Money changePoints = Money.zero;
	
	/**
	 * There is no setter, so this changes only through initialize.
	 */
	protected Money changePercent = Money.zero;
	
	protected Long volume = 0L;
	
	protected Money previousClose = Money.zero;
	
	protected Money open = Money.zero;
	
	protected Money dayHigh = Money.zero;
	
	protected Money dayLow = Money.zero;
	
	protected Money bid = Money.zero;
	
	protected Long bidSize = 0L;
	
	protected Money ask = Money.zero;
	
	protected Long askSize = 0L;
	
	/**
	 * copy carries this flag over, but not symbolIsChanged.
	 */
	protected boolean validSymbol = false;
	
	protected boolean symbolIsChanged = false;
	
	protected Money contractHigh = Money.zero;
	
	protected Money contractLow = Money.zero;
	
	/**
	 * The full public constructor sets this to Long.MIN_VALUE, while the no-arg constructor leaves
	 * it at 0.
	 */
	protected Long openInterest = 0L;
	
	protected Money strike = Money.zero;
	
	protected Date expirationDate;
	
	/**
	 * Neither initialize nor copy sets this field. It appears in the toString header.
	 */
	protected DataProvider provider = DataProvider.NONE;

	/**
	 * Leaves currency, lastTradeDate and expirationDate null and every price at Money.zero.
	 */
	public SimpleLiveQuote() {
		symbol = "";
		name = "";
		exchange = "";
	}
	
	/**
	 * Constructs and initializes a live quote without contract data.
	 */
	public SimpleLiveQuote(final String symbol, final String name, final String exchange, final Money lastTrade, final Date lastTradeDate,
			final long lastTradeSize, final Money changePoints, final Money changePercent, final long volume,
			final Money previousClose, final Money open, final Money dayHigh, final Money dayLow, final Money bid, final long bidSize,
			final Money ask, final long askSize) {
		// Contract prices get MoneyConstants.UNSET and openInterest gets Long.MIN_VALUE. Currency
		// and provider stay at null and DataProvider.NONE.
		initialize(symbol, name, exchange, lastTrade, lastTradeDate, lastTradeSize, changePoints, changePercent, volume, previousClose,
				open, dayHigh, dayLow, bid, bidSize, ask, askSize, MoneyConstants.UNSET, MoneyConstants.UNSET, Long.MIN_VALUE,
				MoneyConstants.UNSET, null);
	}
	
	/**
	 * Assigns all 22 arguments as given, with no null checks. Money and Date arguments are stored
	 * by reference, so a caller that later changes a passed Date also changes this quote.
	 */
	protected void initialize(final String symbol, final String name, final String exchange, final Money lastTrade, final Date lastTradeDate,
			final long lastTradeSize, final Money changePoints, final Money changePercent, final long volume,
			final Money previousClose, final Money open, final Money dayHigh, final Money dayLow, final Money bid, final long bidSize,
			final Money ask, final long askSize, final Money contractHigh, final Money contractLow, final long openInterest,
			final Money strike, final Date expirationDate) {
		this.symbol = symbol;
		this.name = name;
		this.exchange = exchange;
		this.lastTrade = lastTrade;
		this.lastTradeDate = lastTradeDate;
		this.lastTradeSize = lastTradeSize;
		this.changePoints = changePoints;
		this.changePercent = changePercent;
		this.volume = volume;
		this.previousClose = previousClose;
		this.open = open;
		this.dayHigh = dayHigh;
		this.dayLow = dayLow;
		this.bid = bid;
		this.bidSize = bidSize;
		this.ask = ask;
		this.askSize = askSize;
		this.contractHigh = contractHigh;
		this.contractLow = contractLow;
		this.openInterest = openInterest;
		this.strike = strike;
		this.expirationDate = expirationDate;
	}
	
	/**
	 * The copy is shallow: it shares the same Money and Date objects and takes validSymbol. It
	 * keeps the defaults for currency (null), provider (NONE) and symbolIsChanged (false).
	 */
	public SimpleLiveQuote copy() {
		final SimpleLiveQuote rValue = new SimpleLiveQuote();
		rValue.initialize(symbol, name, exchange, lastTrade, lastTradeDate, lastTradeSize, changePoints, changePercent, volume,
				previousClose, open, dayHigh, dayLow, bid, bidSize, ask, askSize, contractHigh, contractLow, openInterest,
				strike, expirationDate);
		rValue.setValidSymbol(validSymbol);
		return rValue;
	}
	
	@Override
	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(final String symbol) {
		this.symbol = symbol;
	}
	
	/**
	 * Returns the same value as getSymbol, since there is no separate ticker field.
	 */
	@Override
	public String getTicker() {
		return symbol;
	}

	@Override
	public String getName() {
		return name;
	}
	
	public void setName(final String name) {
		this.name = name;
	}

	@Override
	public String getExchange() {
		return exchange;
	}
	
	public void setExchange(final String exchange) {
		this.exchange = exchange;
	}

	@Override
	public Currency getCurrency() {
		return currency;
	}
	
	public void setCurrency(final Currency currency) {
		this.currency = currency;
	}

	@Override
	public Money getLastTrade() {
		return lastTrade;
	}

	public void setLastTrade(final Money lastTrade) {
		this.lastTrade = lastTrade;
	}

	@Override
	public Date getLastTradeDate() {
		return lastTradeDate;
	}

	public void setLastTradeDate(final Date lastTradeDate) {
		this.lastTradeDate = lastTradeDate;
	}

	@Override
	public Long getLastTradeSize() {
		return lastTradeSize;
	}

	/**
	 * The primitive argument is autoboxed into the Long field, which keeps the non-null rule.
	 */
	public void setLastTradeSize(final long size) {
		this.lastTradeSize = size;
	}

	@Override
	public Money getChangePoints() {
		return changePoints;
	}
	
	public void setChangePoints(final Money change) {
		this.changePoints = change;
	}

	@Override
	public Money getChangePercent() {
		return changePercent;
	}

	@Override
	public Long getVolume() {
		return volume;
	}

	public void setVolume(final long volume) {
		this.volume = volume;
	}

	@Override
	public Money getPreviousClose() {
		return previousClose;
	}

	public void setPreviousClose(final Money previousClose) {
		this.previousClose = previousClose;
	}

	@Override
	public Money getOpen() {
		return open;
	}

	public void setOpen(final Money open) {
		this.open = open;
	}

	@Override
	public Money getDayHigh() {
		return dayHigh;
	}

	public void setDayHigh(final Money dayHigh) {
		this.dayHigh = dayHigh;
	}

	@Override
	public Money getBid() {
		return bid;
	}

	public void setBid(final Money bid) {
		this.bid = bid;
	}

	@Override
	public Money getDayLow() {
		return dayLow;
	}

	public void setDayLow(final Money dayLow) {
		this.dayLow = dayLow;
	}

	@Override
	public Long getBidSize() {
		return bidSize;
	}

	public void setBidSize(final long bidSize) {
		this.bidSize = bidSize;
	}

	@Override
	public Money getAsk() {
		return ask;
	}

	public void setAsk(final Money ask) {
		this.ask = ask;
	}

	@Override
	public Long getAskSize() {
		return askSize;
	}

	public void setAskSize(final long askSize) {
		this.askSize = askSize;
	}
	
	@Override
	public boolean isValidSymbol() {
		return this.validSymbol;
	}
	
	public void setValidSymbol(final boolean validSymbol) {
		this.validSymbol = validSymbol;
	}
	
	@Override
	public boolean isSymbolChanged() {
		return symbolIsChanged;
	}
	
	/**
	 * This setter is the only place that writes symbolIsChanged; no constructor and not copy set
	 * it.
	 */
	public void setSymbolIsChanged(final boolean symbolIsChanged) {
		this.symbolIsChanged = symbolIsChanged;
	}
	
	@Override
	public Money getContractHigh() {
		return contractHigh;
	}
	
	public void setContractHigh(final Money contractHigh) {
		this.contractHigh = contractHigh;
	}
	
	@Override
	public Money getContractLow() {
		return contractLow;
	}
	
	public void setContractLow(final Money contractLow) {
		this.contractLow = contractLow;
	}
	
	@Override
	public Long getOpenInterest() {
		return openInterest;
	}
	
	public void setOpenInterest(final long openInterest) {
		this.openInterest = openInterest;
	}
	
	@Override
	public Money getStrike() {
		return strike;
	}
	
	public void setStrike(final Money strike) {
		this.strike = strike;
	}
	
	@Override
	public Date getExpirationDate() {
		return expirationDate;
	}
	
	public void setExpirationDate(final Date expirationDate) {
		this.expirationDate = expirationDate;
	}
	
	@Override
	public DataProvider getProvider() {
		return provider;
	}
	
	public void setProvider(final DataProvider provider) {
		this.provider = provider;
	}
	
	/**
	 * Builds one line per field after a header line. Long values go through YahooUrls.formatLong,
	 * and currency, changePercent and symbolIsChanged are not printed.
	 */
	@Override
	public String toString() {
		final StringBuilder rValue = new StringBuilder();
		// getClass().getName() gives the runtime class, so a subclass shows its own name here.
		rValue.append("LiveQuote[").append(getProvider()).append("](").append(getClass().getName()).append("): ").append("\n");
		rValue.append("  symbol=          ").append(getSymbol()).append("\n");
		rValue.append("  name=            ").append(getName()).append("\n");
		rValue.append("  exchange=        ").append(getExchange()).append("\n");
		rValue.append("  lastTrade=       ").append(getLastTrade()).append("\n");
		rValue.append("  lastTradeDate=   ").append(getLastTradeDate()).append("\n");
		rValue.append("  lastTradeSize=   ").append(YahooUrls.formatLong(getLastTradeSize())).append("\n");
		rValue.append("  changePoints=    ").append(getChangePoints()).append("\n");
		rValue.append("  volume=          ").append(YahooUrls.formatLong(getVolume())).append("\n");
		rValue.append("  previousClose=   ").append(getPreviousClose()).append("\n");
		rValue.append("  open=            ").append(getOpen()).append("\n");
		rValue.append("  dayHigh=         ").append(getDayHigh()).append("\n");
		rValue.append("  dayLow=          ").append(getDayLow()).append("\n");
		rValue.append("  bid=             ").append(getBid()).append("\n");
		rValue.append("  bidSize=         ").append(YahooUrls.formatLong(getBidSize())).append("\n");
		rValue.append("  ask=             ").append(getAsk()).append("\n");
		rValue.append("  askSize=         ").append(YahooUrls.formatLong(getAskSize())).append("\n");
		rValue.append("  isValidSymbol=   ").append(isValidSymbol()).append("\n");
		rValue.append("  contractHigh=    ").append(getContractHigh()).append("\n");
		rValue.append("  contractLow=     ").append(getContractLow()).append("\n");
		// After the full public constructor, this passes Long.MIN_VALUE to formatLong.
		rValue.append("  openInterest=    ").append(YahooUrls.formatLong(getOpenInterest())).append("\n");
		rValue.append("  strikePrice=     ").append(getStrike()).append("\n");
		rValue.append("  expirationDate=  ").append(getExpirationDate()).append("\n");
		return rValue.toString();
	}
	
}
