package com.norlanix.quotes.live;

import app.ui.ImplementationRegistry;

/**
 * Implementation info for streaming live quote resources.
 */
public class StreamingLiveQuoteResourceInfoImpl extends ImplementationRegistry<StreamingLiveQuoteResourceInfo> {

	/**
	 * Binds this info to StreamingLiveQuoteResourceInfo, the type also given as the generic
	 * argument.
	 */
	public StreamingLiveQuoteResourceInfoImpl() {
		super(StreamingLiveQuoteResourceInfo.class);
	}
	
}
