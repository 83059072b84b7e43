/*
 * Produces YahooChartIntradayFetcher instances, each configured with a new default ResourceConfig
 * taken from the provider given at construction.
 */
package app.ui;

/**
 * Creates configured Yahoo ChartAPI intraday fetchers.
 */
public class YahooChartIntradayFactory implements ConfigMarker {

	private YahooChartIntradayProvider provider;


	public YahooChartIntradayFactory(YahooChartIntradayProvider provider) {
		this.provider = provider;
	}
	
	public YahooChartIntradayFetcher createFetcher() {
		YahooChartIntradayFetcher fetcher = new YahooChartIntradayFetcher();
		fetcher.setConfig(provider.getDefaultResourceConfig());
		return fetcher;
	}

}
