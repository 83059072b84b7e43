/*
 * Contract for requesting fundamentals quotes for several symbols, with results handed to a
 * FundamentalsQuoteListener.
 */
package com.norlanix.quotes.fundamentals;

import java.util.List;

import app.ui.Reporter;

public interface FundamentalsQuoteBatchListener extends Reporter{

	public abstract void fetchQuotes(List<String> symbols, FundamentalsQuoteListener listener);

	public abstract void fetchQuotesAsync(List<String> symbols, FundamentalsQuoteListener listener);

}
