package com.norlanix.quotes.historical.resources;

/**
 * Describes the Dukascopy daily FX-rate history source and builds its fetcher.
 */
public class DukascopyHistoricalCurrencyQuoteResourceInfo {

    private Factory resourceFactory;

    public Factory getResourceFactory() {
        // Built on the first call and then reused.
        if (this.resourceFactory == null) {
            this.resourceFactory = new Factory();
        }
        return resourceFactory;
    }

    /**
     * Creates a new, unconfigured DukascopyQuoteFetcher on each call.
     */
    public static class Factory {

        public DukascopyQuoteFetcher create() {
            return new DukascopyQuoteFetcher();
        }
    }
}
