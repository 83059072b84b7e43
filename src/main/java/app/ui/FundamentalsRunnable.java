/*
 * Runnable that captures a fundamentals listener, a symbol list and a result collector. When run,
 * it passes the symbols and the collector to fetchQuotes. FundamentalsDisplay hands it to
 * BusyIndicator so the fetch runs under a busy cursor.
 */
package app.ui;

import java.util.List;

import com.norlanix.quotes.fundamentals.FundamentalsQuoteBatchListener;
import com.norlanix.quotes.fundamentals.resources.ResultCollector;

class FundamentalsRunnable implements Runnable {
	final FundamentalsQuoteBatchListener fundamentals;
	final List symbols;
	final ResultCollector resources;
	final FundamentalsDisplay owner;
 
    FundamentalsRunnable(FundamentalsDisplay owner,
			FundamentalsQuoteBatchListener fundamentals, List symbols,
			ResultCollector resources) {
		this.owner = owner;
		this.fundamentals = fundamentals;
		this.symbols = symbols;
		this.resources = resources;
	}

	@Override
	public void run() {
		fundamentals.fetchQuotes(symbols, resources);
	}
}
