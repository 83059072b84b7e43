package com.norlanix.quotes.live;

/**
 * Creates the live quote feed of a streaming quote implementation.
 */
public interface StreamingLiveQuoteResourceFactory {

	LiveQuoteResource createResource();
}
