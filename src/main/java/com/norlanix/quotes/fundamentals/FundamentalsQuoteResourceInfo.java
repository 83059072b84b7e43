/*
 * Describes an implementation that supplies a ResourceFactory for fundamentals quotes.
 */
package com.norlanix.quotes.fundamentals;

import app.ui.ImplementationInfo;

public interface FundamentalsQuoteResourceInfo extends ImplementationInfo{

	public abstract ResourceFactory getResourceFactory();
	
}
