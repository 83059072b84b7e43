package com.norlanix.quotes.fundamentals;

import app.ui.Task;

/**
 * Receives each fundamentals quote; it is also a Task.
 */
public interface FundamentalsQuoteListener extends Task {

	/**
	 * Handles a fundamentals quote.
	 * @param evt the quote
	 */
	public void onQuoteUpdate(FundamentalsQuote evt);

}
