/*
 * A listener that keeps the latest quote for each symbol in a map. start swaps in a fresh map, and
 * a later quote with the same symbol overwrites the earlier one.
 */
package com.norlanix.quotes.fundamentals.resources;

import java.util.HashMap;
import java.util.Map;

import app.ui.AbstractTask;
import com.norlanix.quotes.fundamentals.FundamentalsQuote;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteListener;

public class ResultCollector extends AbstractTask implements FundamentalsQuoteListener {

    Map<String, FundamentalsQuote> results = new HashMap<String, FundamentalsQuote>();

    @Override
    public void start() {
        super.start();
        this.results = new HashMap<String, FundamentalsQuote>();
    };

    @Override
    public void onQuoteUpdate(FundamentalsQuote quote) {
        this.results.put(quote.getSymbol(), quote);
    }

    public Map<String, FundamentalsQuote> getResults() {
        // Returns the map itself rather than a copy; a later start replaces it instead of clearing
        // it.
        return this.results;
    }
}
