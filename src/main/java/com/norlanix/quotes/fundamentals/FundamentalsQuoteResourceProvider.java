package com.norlanix.quotes.fundamentals;

import app.ui.ResourceProviderBase;

public class FundamentalsQuoteResourceProvider extends ResourceProviderBase<FundamentalsQuoteResourceInfo>{

	/**
	 * Hands the FundamentalsQuoteResourceInfo class to the base provider.
	 */
	public FundamentalsQuoteResourceProvider(){
		super(FundamentalsQuoteResourceInfo.class);
	}

}
