package com.norlanix.quotes.historical.resources;

/**
 * Describes the Yahoo CSV daily-history source and builds its fetcher.
 */
public class YahooCSVHistoricalQuoteResourceInfo {

    private Factory resourceFactory;

    public Factory getResourceFactory() {
        // Built on the first call and then reused.
        if (this.resourceFactory == null) {
            this.resourceFactory = new Factory();
        }
        return resourceFactory;
    }

    /**
     * Creates a new, unconfigured YahooCsvHistory on each call.
     */
    public static class Factory {

        public YahooCsvHistory create() {
            return new YahooCsvHistory();
        }
    }
}
