package com.norlanix.quotes.live.resources;

/**
 * Factory of the Yahoo YQL quote source info. That source has no fetcher of its own.
 */
public class YahooYQLResourceFactory {

	private final YahooYQLQuoteResourceInfo resourceInfo;

	public YahooYQLResourceFactory(YahooYQLQuoteResourceInfo resourceInfo) {
		this.resourceInfo = resourceInfo;
	}

	public YahooYQLQuoteResourceInfo getResourceInfo() {
		return resourceInfo;
	}
}
