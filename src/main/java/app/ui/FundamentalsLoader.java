package app.ui;

import java.util.List;

import com.norlanix.quotes.fundamentals.FundamentalsQuoteBatchListener;
import com.norlanix.quotes.fundamentals.resources.ResultCollector;

/**
 * Runs one synchronous fundamentals fetch; subclasses choose how the caller waits for it.
 */
public abstract class FundamentalsLoader {

	/**
	 * Fetches the symbols' fundamentals into the collector and returns when it is done.
	 */
	protected abstract void loadFundamentals(FundamentalsQuoteBatchListener fundamentals,
			List<String> symbols, ResultCollector resources);
}
