/*
 * Captures a resource, a ticker list and a listener so that run can later call fetchQuotes on that
 * resource with exactly those arguments. The list is kept by reference, so changes made to it
 * before run are seen.
 */
package com.norlanix.quotes.fundamentals.resources;

import java.util.List;

import com.norlanix.quotes.fundamentals.FundamentalsQuoteListener;

/**
 * Runs one fundamentals fetch on a background thread.
 */
class FetchRunnable implements Runnable {

    final AbstractFundamentalsResource owner;
    final List<String> tickers;
    final FundamentalsQuoteListener listener;

    FetchRunnable(AbstractFundamentalsResource owner, List<String> tickers, FundamentalsQuoteListener listener) {
        this.owner = owner;
        this.tickers = tickers;
        this.listener = listener;
    }

    @Override
    public void run() {
        owner.fetchQuotes(tickers, listener);
    }
}
