package com.norlanix.quotes.live;

import app.ui.Task;

/**
 * Callback passed to StreamingLiveQuoteService.subscribe; onQuote gets each new quote.
 */
public interface LiveQuoteListener extends Task {
	/**
	 * Called for a new live quote.
	 */
	void onQuote(Quote quoteData);
	
}
