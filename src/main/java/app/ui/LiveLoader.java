package app.ui;

import java.util.List;

import com.norlanix.quotes.live.StreamingLiveQuoteService;
import com.norlanix.quotes.live.resources.QuoteCollector;

/**
 * Runs one synchronous live quote retrieval; subclasses choose how the caller waits for it.
 */
public abstract class LiveLoader {

	/**
	 * Retrieves the symbols from the source into the collector and returns when it is done.
	 */
	protected abstract void loadLive(StreamingLiveQuoteService loader, List<String> symbols,
			QuoteCollector resources);
}
