package com.norlanix.quotes.live.resources;

import com.norlanix.quotes.live.StreamingLiveQuoteResourceFactory;

/**
 * Creates the feed of made-up quotes used in testing.
 */
public class RandomizedResourceFactory implements StreamingLiveQuoteResourceFactory {

	private final RandomizedQuoteResourceInfo resourceInfo;

	public RandomizedResourceFactory(RandomizedQuoteResourceInfo resourceInfo) {
		this.resourceInfo = resourceInfo;
	}

	/**
	 * Creates the feed with the info's default settings.
	 */
	@Override
	public RandomizedQuoteResource createResource() {
		RandomizedQuoteResource resource = new RandomizedQuoteResource();
		resource.bind(resourceInfo, RandomizedQuoteResourceInfo.MODE, RandomizedQuoteResourceInfo.PUSH_INTERVAL,
				RandomizedQuoteResourceInfo.PUSH_START_DELAY);
		resource.setConfig(resourceInfo.getDefaultResourceConfig());
		return resource;
	}
}
