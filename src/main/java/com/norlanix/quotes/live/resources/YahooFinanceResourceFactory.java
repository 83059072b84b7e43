package com.norlanix.quotes.live.resources;

import com.norlanix.quotes.live.StreamingLiveQuoteResourceFactory;

/**
 * Creates the combined Yahoo and Google live quote feed.
 */
public class YahooFinanceResourceFactory implements StreamingLiveQuoteResourceFactory {

	private final YahooFinanceResourceInfo resourceInfo;

	public YahooFinanceResourceFactory(YahooFinanceResourceInfo resourceInfo) {
		this.resourceInfo = resourceInfo;
	}

	/**
	 * Creates the feed with the info's default settings.
	 */
	@Override
	public YahooQuoteResource createResource() {
		YahooQuoteResource resource = new YahooQuoteResource();
		resource.bind(resourceInfo, YahooFinanceResourceInfo.MODE, YahooFinanceResourceInfo.PUSH_INTERVAL,
				YahooFinanceResourceInfo.PUSH_START_DELAY);
		resource.setConfig(resourceInfo.getDefaultResourceConfig());
		return resource;
	}
}
