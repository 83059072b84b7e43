package com.norlanix.quotes.live.resources;

/**
 * Creates the Google JSON quote source.
 */
public class GoogleJSONResourceFactory {

	private final GoogleJSONQuoteResourceInfo resourceInfo;

	public GoogleJSONResourceFactory(GoogleJSONQuoteResourceInfo resourceInfo) {
		this.resourceInfo = resourceInfo;
	}

	public GoogleJSONQuoteResourceInfo getResourceInfo() {
		return resourceInfo;
	}

	/**
	 * Creates the source with the info's default settings.
	 */
	public GoogleFinanceQuoteRetriever create() {
		GoogleFinanceQuoteRetriever resource = new GoogleFinanceQuoteRetriever();
		resource.setConfig(resourceInfo.getDefaultResourceConfig());
		return resource;
	}
}
