package com.norlanix.quotes.fundamentals.resources;

import com.norlanix.quotes.fundamentals.ResourceFactory;

/**
 * Creates the fundamentals resource that combines Yahoo! Finance and Google Finance.
 */
public class YahooFinanceFundamentalsResourceFactory implements ResourceFactory {

    private final YahooFinanceFundamentalsQuoteResourceInfo resourceInfo;

    public YahooFinanceFundamentalsResourceFactory(YahooFinanceFundamentalsQuoteResourceInfo resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    /**
     * Creates the resource with the info's default settings.
     */
    public CompositeFundamentalsResource create() {
        CompositeFundamentalsResource resource = new CompositeFundamentalsResource();
        resource.setConfig(resourceInfo.getDefaultResourceConfig());
        return resource;
    }

    @Override
    public CompositeFundamentalsResource createResource() {
        return create();
    }
}
