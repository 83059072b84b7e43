/*
 * Serves intraday quote requests by handing each one to one of two inner fetchers, chosen by
 * symbol, while acting as a single fetcher to callers. Config and listeners given to it are passed
 * on to both inner fetchers, so either one can serve the next request.
 */
package app.ui;

public class CompositeFetcher2 extends AbstractFetcher {

	YahooChartIntradayFetcher primaryFetcher;
	GoogleFinanceIntradayFetcher secondaryFetcher;
	
	public CompositeFetcher2() {
		primaryFetcher = new YahooChartIntradayProvider().getFactory().createFetcher();
		secondaryFetcher = new GoogleFinanceIntradayProvider().getFactory().createFetcher();
	}

	@Override
	public void setConfig(ResourceConfig config) {
		super.setConfig(config);
		primaryFetcher.setConfig(config);
		secondaryFetcher.setConfig(config);
	}

	@Override
	public void addListener(QuoteConnListener connectionListener) {
		super.addListener(connectionListener);
		primaryFetcher.addListener(connectionListener);
		secondaryFetcher.addListener(connectionListener);
	}
	
	/**
	 * fetchAndUpdate sets this 0 as the sequence before fetching; fetchData then replaces it with
	 * the lookback of whichever fetcher served the request.
	 */
	@Override
	public int getLookbackDays(Period period) {
		return 0;
	}

	@Override
	protected void fetchData(String symbol, Period period,
			QuoteSink callback) throws HttpException {
		// currency pairs always use the primary fetcher
		if (CurrencyPairs.isCurrencyPair(symbol)) {
			primaryFetcher.fetchData(symbol, period, callback);
			// Set only after the fetch returns; if the delegate throws HttpException, this line is
			// skipped and the sequence stays at the 0 set by fetchAndUpdate.
			callback.setSequence(primaryFetcher.getLookbackDays(period));
		} else // other symbols are routed by the exchange lookup
			if (ExchangeMaps.hasSymbol(symbol) || ExchangeMaps.isSpecialSymbol(symbol)) {
				secondaryFetcher.fetchData(symbol, period, callback);
				callback.setSequence(secondaryFetcher.getLookbackDays(period));
			} else {
				// Symbols that neither check recognizes fall back to the primary fetcher.
				primaryFetcher.fetchData(symbol, period, callback);
				callback.setSequence(primaryFetcher.getLookbackDays(period));
			}
	}
}
