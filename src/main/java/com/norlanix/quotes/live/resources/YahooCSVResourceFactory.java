package com.norlanix.quotes.live.resources;

/**
 * Creates the Yahoo CSV quote source.
 */
public class YahooCSVResourceFactory {

	private final YahooCSVQuoteResourceInfo resourceInfo;

	public YahooCSVResourceFactory(YahooCSVQuoteResourceInfo resourceInfo) {
		this.resourceInfo = resourceInfo;
	}

	public YahooCSVQuoteResourceInfo getResourceInfo() {
		return resourceInfo;
	}

	/**
	 * Creates the source with the info's default settings.
	 */
	public YahooCsvQuoteFetcher create() {
		YahooCsvQuoteFetcher resource = new YahooCsvQuoteFetcher();
		resource.setConfig(resourceInfo.getDefaultResourceConfig());
		return resource;
	}
}
