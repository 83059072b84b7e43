package com.norlanix.quotes.live.resources;

/**
 * Creates the Yahoo page scraping quote source.
 */
public class YahooScraperResourceFactory {

	private final YahooScraperQuoteResourceInfo resourceInfo;

	public YahooScraperResourceFactory(YahooScraperQuoteResourceInfo resourceInfo) {
		this.resourceInfo = resourceInfo;
	}

	public YahooScraperQuoteResourceInfo getResourceInfo() {
		return resourceInfo;
	}

	/**
	 * Creates the source with the info's default settings.
	 */
	public YahooScraperQuoteFetcher create() {
		YahooScraperQuoteFetcher resource = new YahooScraperQuoteFetcher();
		resource.setConfig(resourceInfo.getDefaultResourceConfig());
		return resource;
	}
}
