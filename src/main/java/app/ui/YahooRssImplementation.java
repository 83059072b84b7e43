package app.ui;

/**
 * A concrete imlementation of NewsFeedSink interface for retrieving RSS news
 * items from Yahoo! Finance.
 *
 */
public class YahooRssImplementation implements NewsFeedSink {
    /** Socket read timeout in milliseconds */
    public static final ConfigKey SO_TIMEOUT_KEY = new ConfigKey(
            "YAHOO_RSS_NEWSFEED_SO_TIMEOUT", Integer.class);

    /** Socket connection timeout in milliseconds */
    public static final ConfigKey CONNECTION_TIMEOUT_KEY = new ConfigKey(
            "YAHOO_RSS_NEWSFEED_CONNECTION_TIMEOUT", Integer.class);

    /**
     * Returns <code>RSS News Feed from Yahoo! Finance.</code>
     */
    @Override
    public String getImplementationName() {
        return "RSS News Feed from Yahoo! Finance.";
    }

    /**
     * Returns <code>Yahoo! Finance RSS News Feed.</code>
     */
    @Override
    public String getImplementationDescription() {
        return "Yahoo! Finance RSS News Feed.";
    }

    /**
     * Returns the default resource configuration with the feed timeouts.
     */
    @Override
    public ResourceConfig getDefaultResourceConfig() {
        // A new config is built on every call, so a caller changing the returned object does not
        // alter later defaults.
        ResourceConfig config = new ResourceConfig();
        // Read timeout is 60 000 ms (one minute) and connect timeout is 5 000 ms (five seconds).
        config.put(SO_TIMEOUT_KEY, 60 * 1000);
        config.put(CONNECTION_TIMEOUT_KEY, 5 * 1000);
        return config;
    }

}
