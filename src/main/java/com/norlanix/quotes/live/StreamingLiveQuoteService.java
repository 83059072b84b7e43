package com.norlanix.quotes.live;

import java.util.List;

import app.ui.Reporter;
import app.ui.QuoteConnListener;

/**
 * Interface for streaming live quotes.
 */
public interface StreamingLiveQuoteService extends Reporter {

	/**
	 * Pairs a ticker list with a consumer; unsubscribe takes the same pair.
	 */
	public void subscribe(List<String> tickers, LiveQuoteListener consumer);
	public void unsubscribe(List<String> tickers, LiveQuoteListener consumer);
	

	/**
	 * Observes the state of the quote retrieval.
	 */
	void addListener(QuoteConnListener listener);
	
}
