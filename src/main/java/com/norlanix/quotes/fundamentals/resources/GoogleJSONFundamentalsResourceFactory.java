/*
 * Turns one resource info into new GoogleFinanceJSONResource instances. Each create call builds a
 * fresh resource and gives it the info's default config. createResource forwards to create.
 */
package com.norlanix.quotes.fundamentals.resources;

import com.norlanix.quotes.fundamentals.ResourceFactory;

/**
 * Creates the Google JSON fundamentals resource.
 */
public class GoogleJSONFundamentalsResourceFactory implements ResourceFactory {

    private final GoogleJSONFundamentalsResourceInfo resourceInfo;

    public GoogleJSONFundamentalsResourceFactory(GoogleJSONFundamentalsResourceInfo resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    /**
     * Creates the resource with the info's default settings.
     */
    public GoogleFinanceJSONResource create() {
        GoogleFinanceJSONResource resource = new GoogleFinanceJSONResource();
        resource.setConfig(resourceInfo.getDefaultResourceConfig());
        return resource;
    }

    @Override
    public GoogleFinanceJSONResource createResource() {
        // The narrower return type lets callers that hold this factory get the concrete resource
        // without a cast.
        return create();
    }
}
