/*
 * Produces GoogleFinanceIntradayFetcher instances, each configured with a new default
 * ResourceConfig taken from the provider given at construction.
 */
package app.ui;

/**
 * Creates configured Google Finance intraday fetchers.
 */
public class GoogleFinanceIntradayFactory implements ConfigMarker {

	private GoogleFinanceIntradayProvider provider;


	public GoogleFinanceIntradayFactory(GoogleFinanceIntradayProvider provider) {
		this.provider = provider;
	}

	public GoogleFinanceIntradayFetcher createFetcher() {
		GoogleFinanceIntradayFetcher fetcher = new GoogleFinanceIntradayFetcher();
		fetcher.setConfig(provider.getDefaultResourceConfig());
		return fetcher;
	}
	
}
