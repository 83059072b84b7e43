/*
 * Registry of FundamentalsQuoteResourceInfo implementations, keyed to the generic base registry by
 * that interface's class object.
 */
package com.norlanix.quotes.fundamentals;

import app.ui.ImplementationRegistry;

public class FundamentalsQuoteResourceProvider extends ImplementationRegistry<FundamentalsQuoteResourceInfo>{

	public FundamentalsQuoteResourceProvider(){
		super(FundamentalsQuoteResourceInfo.class);
	}

}
