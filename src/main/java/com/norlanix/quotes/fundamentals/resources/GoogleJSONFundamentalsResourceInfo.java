/*
 * Describes the JSON fundamentals resource. getResourceFactory builds one
 * GoogleJSONFundamentalsResourceFactory on first use and returns that same instance afterwards.
 * getDefaultResourceConfig puts 60000 under the socket timeout key and 5000 under the connection
 * timeout key. Description and name both come back null.
 */
package com.norlanix.quotes.fundamentals.resources;

import com.norlanix.quotes.fundamentals.FundamentalsQuoteResourceInfo;

import app.ui.ConfigKey;
import app.ui.ResourceConfig;

public class GoogleJSONFundamentalsResourceInfo implements FundamentalsQuoteResourceInfo {

    private GoogleJSONFundamentalsResourceFactory resourceFactory;

    @Override
    public String getImplementationDescription() {
        return null;
    }

    @Override
    public String getImplementationName() {
        return null;
    }

    @Override
    public GoogleJSONFundamentalsResourceFactory getResourceFactory() {
        // The null check and assignment have no locking around them.
        if (this.resourceFactory == null) {
            this.resourceFactory = new GoogleJSONFundamentalsResourceFactory(this);
        }
        return resourceFactory;
    }

    @Override
    public ResourceConfig getDefaultResourceConfig() {
        // A fresh config is built on each call, so callers may change it without affecting later
        // defaults.
        ResourceConfig config = new ResourceConfig();
        config.put(soTimeoutOption, Integer.valueOf(60000));
        config.put(connectionTimeoutOption, Integer.valueOf(5000));
        return config;
    }

    public static final ConfigKey soTimeoutOption = new ConfigKey(
            "GOOGLE_FUNDAMENTALSQUOTE_SO_TIMEOUT", Integer.class);

    public static final ConfigKey connectionTimeoutOption = new ConfigKey(
            "GOOGLE_FUNDAMENTALSQUOTE_CONNECTION_TIMEOUT", Integer.class);
}
