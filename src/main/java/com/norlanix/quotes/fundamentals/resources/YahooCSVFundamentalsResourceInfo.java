/*
 * Describes the CSV fundamentals resource. getResourceFactory builds one
 * YahooCSVFundamentalsResourceFactory on first use and returns that same instance afterwards.
 * getDefaultResourceConfig puts 60000 under the socket timeout key and 5000 under the connection
 * timeout key. Description and name both come back null.
 */
package com.norlanix.quotes.fundamentals.resources;

import com.norlanix.quotes.fundamentals.FundamentalsQuoteResourceInfo;

import app.ui.ConfigKey;
import app.ui.ResourceConfig;

public class YahooCSVFundamentalsResourceInfo implements FundamentalsQuoteResourceInfo {

    private YahooCSVFundamentalsResourceFactory resourceFactory;

    @Override
    public String getImplementationDescription() {
        return null;
    }

    @Override
    public String getImplementationName() {
        return null;
    }

    @Override
    public YahooCSVFundamentalsResourceFactory getResourceFactory() {
        // The factory is created on first call and cached in the field, with no locking around the
        // check.
        if (this.resourceFactory == null) {
            this.resourceFactory = new YahooCSVFundamentalsResourceFactory(this);
        }
        return resourceFactory;
    }

    @Override
    public ResourceConfig getDefaultResourceConfig() {
        ResourceConfig config = new ResourceConfig();
        config.put(soTimeoutOption, Integer.valueOf(60000));
        config.put(connectionTimeoutOption, Integer.valueOf(5000));
        return config;
    }

    public static final ConfigKey soTimeoutOption = new ConfigKey(
            "YAHOO_FUNDAMENTALSQUOTE_SO_TIMEOUT", Integer.class);

    public static final ConfigKey connectionTimeoutOption = new ConfigKey(
            "YAHOO_FUNDAMENTALSQUOTE_CONNECTION_TIMEOUT", Integer.class);
}
