/*
 * Builds composite fetchers that are already configured with the default resource config of the
 * given provider.
 */
package app.ui;

public class FetcherFactory implements ConfigMarker {
	
	private AggregateIntradayProvider client;
	
	public FetcherFactory(AggregateIntradayProvider client) {
		this.client = client;
	}

	public CompositeFetcher2 createFetcher() {
		CompositeFetcher2 fetcher = new CompositeFetcher2();
		fetcher.setConfig(client.getDefaultResourceConfig());
		return fetcher;
	}
}
