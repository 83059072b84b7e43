/*
 * Turns one resource info into new YahooCsvFundamentalsResource instances. Each create call builds
 * a fresh resource and sets the info's default config on it before returning it. createResource
 * simply forwards to create.
 */
package com.norlanix.quotes.fundamentals.resources;

import com.norlanix.quotes.fundamentals.ResourceFactory;

/**
 * Creates the Yahoo CSV fundamentals resource.
 */
public class YahooCSVFundamentalsResourceFactory implements ResourceFactory {

    private final YahooCSVFundamentalsResourceInfo resourceInfo;

    public YahooCSVFundamentalsResourceFactory(YahooCSVFundamentalsResourceInfo resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    /**
     * Creates the resource with the info's default settings.
     */
    public YahooCsvFundamentalsResource create() {
        YahooCsvFundamentalsResource resource = new YahooCsvFundamentalsResource();
        resource.setConfig(resourceInfo.getDefaultResourceConfig());
        return resource;
    }

    @Override
    public YahooCsvFundamentalsResource createResource() {
        // The narrower return type lets callers that hold this factory get the concrete resource
        // without a cast.
        return create();
    }
}
