package app.ui;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.norlanix.quotes.fundamentals.FundamentalsQuote;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteBatchListener;
import com.norlanix.quotes.fundamentals.resources.ResultCollector;
import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.live.StreamingLiveQuoteService;
import com.norlanix.quotes.live.resources.QuoteCollector;

/**
 * The latest live quote and fundamentals of each symbol, as published by the quote feeds, and
 * single-symbol fetches that fill them. The loaders that run the fetches are set by the subclass.
 */
public class QuoteLookup {

	protected static LiveLoader liveLoader;
	protected static FundamentalsLoader fundamentalsLoader;

	static {
		// Callers reach these methods as LiveQuoteService.lookup(...) and the like, which does
		// not initialize the subclass; loading it here sets the loaders before any fetch.
		new LiveQuoteService();
	}

	private static final Map<String, Quote> liveQuotes = new ConcurrentHashMap<>();
	private static final Map<String, FundamentalsQuote> fundamentals = new ConcurrentHashMap<>();

	/**
	 * Keeps the quote as the symbol's latest live quote.
	 */
	public static void cacheQuote(Quote quote) {
		if (quote != null && quote.getSymbol() != null) {
			liveQuotes.put(quote.getSymbol(), quote);
		}
	}

	/**
	 * Keeps the quote as the symbol's latest fundamentals.
	 */
	public static void publish(FundamentalsQuote quote) {
		if (quote != null && quote.getSymbol() != null) {
			fundamentals.put(quote.getSymbol(), quote);
		}
	}

	public static Quote getCachedLiveQuote(String symbol) {
		return symbol == null ? null : liveQuotes.get(symbol);
	}

	public static Quote getQuote(String symbol) {
		return getCachedLiveQuote(symbol);
	}

	public static FundamentalsQuote getFundamentals(String symbol) {
		return symbol == null ? null : fundamentals.get(symbol);
	}

	public static void clearCache() {
		liveQuotes.clear();
		fundamentals.clear();
	}

	/**
	 * Retrieves the symbol's live quote now and caches it. With throwErrors, the first error of
	 * the retrieval is thrown; otherwise errors give null.
	 */
	public static Quote fetchQuote(StreamingLiveQuoteService loader, String symbol, boolean throwErrors)
			throws HttpException {
		QuoteCollector collector = new QuoteCollector();
		liveLoader.loadLive(loader, Collections.singletonList(symbol), collector);
		if (throwErrors) {
			collector.throwIfError();
		}
		Quote quote = collector.getQuotes().get(symbol);
		cacheQuote(quote);
		return quote;
	}

	/**
	 * Fetches the symbol's fundamentals now and caches them; errors give null.
	 */
	public static FundamentalsQuote fetchFundamentals(FundamentalsQuoteBatchListener loader, String symbol) {
		ResultCollector collector = new ResultCollector();
		fundamentalsLoader.loadFundamentals(loader, Collections.singletonList(symbol), collector);
		FundamentalsQuote quote = collector.getResults().get(symbol);
		publish(quote);
		return quote;
	}

	/**
	 * The cached live quote, or else one retrieved now; errors give null.
	 */
	public static Quote lookup(StreamingLiveQuoteService loader, String symbol) {
		Quote quote = getCachedLiveQuote(symbol);
		if (quote == null) {
			try {
				quote = fetchQuote(loader, symbol, false);
			} catch (HttpException e) {
				// not thrown without throwErrors
			}
		}
		return quote;
	}

	/**
	 * The cached fundamentals, or else fetched now.
	 */
	public static FundamentalsQuote lookup(FundamentalsQuoteBatchListener loader, String symbol) {
		FundamentalsQuote quote = getFundamentals(symbol);
		if (quote == null) {
			quote = fetchFundamentals(loader, symbol);
		}
		return quote;
	}
}
