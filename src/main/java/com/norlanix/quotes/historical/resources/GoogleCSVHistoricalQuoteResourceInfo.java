package com.norlanix.quotes.historical.resources;

/**
 * Describes the Google Finance CSV daily-history source and builds its fetcher.
 */
public class GoogleCSVHistoricalQuoteResourceInfo {

    private Factory resourceFactory;

    public Factory getResourceFactory() {
        // Built on the first call and then reused.
        if (this.resourceFactory == null) {
            this.resourceFactory = new Factory();
        }
        return resourceFactory;
    }

    /**
     * Creates a new, unconfigured GoogleFinanceQuoteFetcher on each call.
     */
    public static class Factory {

        public GoogleFinanceQuoteFetcher create() {
            return new GoogleFinanceQuoteFetcher();
        }
    }
}
