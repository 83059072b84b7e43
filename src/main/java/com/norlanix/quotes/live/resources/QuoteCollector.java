package com.norlanix.quotes.live.resources;

import java.util.LinkedHashMap;
import java.util.Map;

import com.norlanix.quotes.live.LiveQuoteListener;
import com.norlanix.quotes.live.Quote;

import app.ui.AbstractTask;

/**
 * Collects live quotes by symbol. The collected quotes are reset each time
 * {@link #start()} is called.
 * 
 */
public class QuoteCollector extends AbstractTask implements LiveQuoteListener {

	/* Note: This bean is NOT thread safe */
	Map<String, Quote> quotesBySymbol = new LinkedHashMap<>();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void start() {
		super.start();

		// A new map is created instead of calling clear(), so a map returned earlier by getQuotes
		// keeps the previous round's quotes.
		quotesBySymbol = new LinkedHashMap<>();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onQuote(Quote quote) {
		// A repeated symbol replaces the earlier quote.
		quotesBySymbol.put(quote.getSymbol(), quote);
	}
	
	
	public Map<String, Quote> getQuotes() {
		return this.quotesBySymbol;
	}
}
