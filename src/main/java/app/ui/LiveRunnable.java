/*
 * Runnable that captures a streaming quote service, a symbol list and a quote collector. When run,
 * it subscribes the symbols with the collector as receiver. LiveDisplay passes it to BusyIndicator
 * so the subscription runs under a busy cursor.
 */
package app.ui;

import java.util.List;

import com.norlanix.quotes.live.StreamingLiveQuoteService;
import com.norlanix.quotes.live.resources.QuoteCollector;

class LiveRunnable implements Runnable {
	final StreamingLiveQuoteService quote;
	final List symbols;
	final QuoteCollector resources;
	final LiveDisplay owner;

    LiveRunnable(LiveDisplay owner, StreamingLiveQuoteService quote,
			List symbols, QuoteCollector resources) {
		this.owner = owner;
		this.quote = quote;
		this.symbols = symbols;
		this.resources = resources;
	}

	@Override
	public void run() {
		quote.subscribe(symbols, resources);
	}
}
