package com.norlanix.quotes.live;

import app.ui.ImplementationInfo;

/**
 * Exposes the information about the implementation of the live streaming quote interface.
 */
public interface StreamingLiveQuoteResourceInfo extends ImplementationInfo {
	
	/**
	 * Gets the factory which is used to instantiate the resource.
	 * @return the resource factory associated with the streaming interface.
	 */
	StreamingLiveQuoteResourceFactory getResourceFactory();
	
}
