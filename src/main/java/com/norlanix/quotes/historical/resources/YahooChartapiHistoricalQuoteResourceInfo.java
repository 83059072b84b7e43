package com.norlanix.quotes.historical.resources;

/**
 * Describes the Yahoo chart API daily-history source and builds its fetcher.
 */
public class YahooChartapiHistoricalQuoteResourceInfo {

    private Factory resourceFactory;

    public Factory getResourceFactory() {
        // Built on the first call and then reused.
        if (this.resourceFactory == null) {
            this.resourceFactory = new Factory();
        }
        return resourceFactory;
    }

    /**
     * Creates a new, unconfigured YahooChartHistory on each call.
     */
    public static class Factory {

        public YahooChartHistory create() {
            return new YahooChartHistory();
        }
    }
}
