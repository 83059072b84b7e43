package com.norlanix.quotes.live.resources;

import java.util.List;

import com.norlanix.quotes.live.LiveQuoteListener;

/**
 * Runs one retrieval of the owner's source on a background thread.
 */
class RetrieveRunnable implements Runnable {

	final BaseLiveQuoteResource owner;
	final List<String> symbols;
	final LiveQuoteListener listener;

	RetrieveRunnable(BaseLiveQuoteResource owner, List<String> symbols, LiveQuoteListener listener) {
		this.owner = owner;
		this.symbols = symbols;
		this.listener = listener;
	}

	@Override
	public void run() {
		owner.subscribe(symbols, listener);
	}
}
