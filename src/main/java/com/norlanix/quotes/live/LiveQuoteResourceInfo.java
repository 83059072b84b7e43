package com.norlanix.quotes.live;

import app.ui.ImplementationInfo;

/**
 * Marker interface for live quote resource information.
 */
public interface LiveQuoteResourceInfo extends ImplementationInfo {

}
