package com.norlanix.quotes.historical.resources;

/**
 * Describes the Google Finance getprices daily-history source and builds its fetcher.
 */
public class GoogleGetpricesHistoricalQuoteResourceInfo {

    private Factory resourceFactory;

    public Factory getResourceFactory() {
        // Built on the first call and then reused.
        if (this.resourceFactory == null) {
            this.resourceFactory = new Factory();
        }
        return resourceFactory;
    }

    /**
     * Creates a new, unconfigured GoogleFinanceHistory on each call.
     */
    public static class Factory {

        public GoogleFinanceHistory create() {
            return new GoogleFinanceHistory();
        }
    }
}
