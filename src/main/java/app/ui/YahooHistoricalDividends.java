/*
 * Describes the historical dividend source and supplies its default configuration: two
 * Integer-typed timeout keys set to 60000 for the socket timeout and 5000 for the connection
 * timeout. These are the same values YahooDividendFetcher sets on its requests.
 */
package app.ui;

public class YahooHistoricalDividends implements DividendImplementation {
    public static final ConfigKey SO_TIMEOUT_KEY= new ConfigKey("YAHOO_CSV_HISTORICALDIV_SO_TIMEOUT", Integer.class);
    public static final ConfigKey CONNECTION_TIMEOUT_KEY = new ConfigKey("YAHOO_CSV_HISTORICALDIV_CONNECTION_TIMEOUT", Integer.class);

    public YahooHistoricalDividends() {
    }

    @Override
    public String getImplementationDescription() {
        return "Yahoo! Finance historical quotes.";
    }

    @Override
    public String getImplementationName() {
        return "Historical stock quotes from Yahoo! Finance.";
    }

    @Override
    public ResourceConfig getDefaultResourceConfig() {
        ResourceConfig r = new ResourceConfig();
        r.put(SO_TIMEOUT_KEY, 60000);
        r.put(CONNECTION_TIMEOUT_KEY, 5000);
        return r;
    }
}
