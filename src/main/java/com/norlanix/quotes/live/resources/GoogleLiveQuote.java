/*
 * Live quote that Gson fills straight from the Google Finance JSON fields and then exposes through
 * the SimpleLiveQuote accessors. The getters read the raw fields, and the symbol getters derive
 * the bare and exchange-qualified forms from the ticker and exchange. Previous close is derived
 * from the last trade and the change. Volume arrives as abbreviated text and is parsed once, on
 * first read.
 */
package com.norlanix.quotes.live.resources;

import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;
import com.norlanix.base.MoneyConstants;
import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.live.SimpleLiveQuote;

import java.util.Date;

import app.ui.AbbreviatedNumbers;
import app.ui.JsonQuote;

public class GoogleLiveQuote extends SimpleLiveQuote implements JsonQuote {

	// Google fields
	private String id;

	/**
	 * Ticker text; getSymbol returns it whenever symbol is null.
	 */
	private String t;
	
	/**
	 * Exchange, used as the prefix in getQualifiedSymbol.
	 */
	private String e;
	
	private Money l;
	
	private Date lt;
	
	private Money c;
	
	private Money cp;
	
	private Money op;
	
	private Money hi;
	
	private Money lo;

	/**
	 * Volume as abbreviated text; getVolume parses it into volume once and then clears it.
	 */
	private String vo;
	

	/**
	 * Creates an empty live quote with default values.
	 */
	public GoogleLiveQuote() {
		// Numeric fields with no data start at Long.MIN_VALUE and prices at NOT_AVAILABLE.
		super();
		
		// Override super class default values
		this.provider = DataProvider.GOOGLE;
		// Left null so getSymbol returns the ticker unless applyQuotes sets a requested form.
		this.symbol = null; // Use the ticker value until it is fixed up later
		this.lastTradeSize = Long.MIN_VALUE;
		this.volume = Long.MIN_VALUE;
		this.open = MoneyConstants.NOT_AVAILABLE;
		this.dayHigh = MoneyConstants.NOT_AVAILABLE;
		this.dayLow = MoneyConstants.NOT_AVAILABLE;
		this.bid = MoneyConstants.NOT_AVAILABLE;
		this.bidSize = Long.MIN_VALUE;
		this.ask = MoneyConstants.NOT_AVAILABLE;
		this.askSize = Long.MIN_VALUE;
		this.contractHigh = MoneyConstants.NOT_AVAILABLE;
		this.contractLow = MoneyConstants.NOT_AVAILABLE;
		this.openInterest = Long.MIN_VALUE;
		this.strike = MoneyConstants.NOT_AVAILABLE;
	}
	
	public GoogleLiveQuote copy() {
		GoogleLiveQuote liveQuote = new GoogleLiveQuote(); 
		
		// The base fields go through initialize; the Google-specific fields and validSymbol are
		// copied below, because initialize does not take them.
		liveQuote.initialize(
				symbol, 
				name, 
				exchange, 
				lastTrade, 
				lastTradeDate, 
				lastTradeSize,
				changePoints, 
				changePercent, 
				volume, 
				previousClose, 
				open, 
				dayHigh, 
				dayLow, 
				bid, 
				bidSize, 
				ask, 
				askSize, 
				contractHigh, 
				contractLow, 
				openInterest, 
				strike, 
				expirationDate);

		liveQuote.validSymbol = this.validSymbol;
		liveQuote.id = id;
		liveQuote.t = t;
		liveQuote.e = e;
		liveQuote.l = l;
		liveQuote.lt = lt;   
		liveQuote.c = c;          
		liveQuote.cp = cp;       
		liveQuote.op = op;         
		liveQuote.hi = hi;         
		liveQuote.lo = lo;          
		liveQuote.vo = vo;       

		return liveQuote;
	}

	public String getId() {
		return id;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getQualifiedSymbol() {
		// Symbols starting with '.' carry no exchange prefix
		if (t.startsWith(".")) {
			// A ticker that starts with '.' is returned as is; otherwise t "ABC" with e "X" gives
			// "X:ABC".
			return t;
		}
		
		return e + ':' + t;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getSymbol() {
		if (this.symbol != null) {
			return this.symbol;
		}
		
		return t;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getExchange() {
		return this.e;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setExchange(String exchange) {
		this.e = exchange;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Money getLastTrade() {
		// Uses the parsed last trade when present, else whatever the base class holds.
		if (l != null) {
			return l;
		}
		
		return super.getLastTrade();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setLastTrade(Money lastTrade) {
		this.l = lastTrade;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Date getLastTradeDate() {
		return lt;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setLastTradeDate(Date lastTradeDate) {
		this.lt = lastTradeDate;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Money getChangePoints() {
		return c;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setChangePoints(Money change) {
		this.c = change;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Money getChangePercent() {
		return cp;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Money getPreviousClose() {
		if (l != null && c != null) {
			// The reference check against Money.min returns zero instead of subtracting that
			// value.
			if (c == Money.min) {
				return Money.zero;
				
			}
			
			// Previous close is last trade minus change, so 10.50 with a change of 0.25 gives
			// 10.25.
			return l.subtract(c);
		}
		
		return getLastTrade().subtract(getChangePoints());	
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long getVolume() {
		// Parsing happens on the first call only; once vo is cleared, later calls return the
		// cached volume, or Long.MIN_VALUE if no text ever arrived.
		if (vo != null) {
			volume = AbbreviatedNumbers.parse(vo);
			vo = null;
		}
		
		return volume;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Money getOpen() {
		return op;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setOpen(Money open) {
		this.op = open;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Money getDayHigh() {
		return hi;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDayHigh(Money high) {
		this.hi = high;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Money getDayLow() {
		return lo;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDayLow(Money low) {
		this.lo = low;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return "GoogleLiveQuoteImpl [id=" + id + ", t=" + t + ", e="
				+ e + ", l=" + l + ", lt=" + lt
				+ ", c=" + c + ", cp=" + cp + ", op="
				+ op + ", hi=" + hi + ", lo=" + lo
				+ ", vo=" + vo + "]";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SimpleLiveQuote copyLiveQuote() {
		// Both copyLiveQuote and toQuote return a new copy, so callers never hold this instance.
		return copy();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Quote toQuote() {
		return copy();
	}
	
}
