/*
 * Describes the Google Finance intraday source. It supplies a name and description, a default
 * ResourceConfig holding the two timeout keys, and a lazily created GoogleFinanceIntradayFactory
 * bound to this provider.
 */
package app.ui;

/**
 * Google Finance Intraday Quote Resource Provider implementation.
 */
public class GoogleFinanceIntradayProvider implements QuoteSourceConfig {

	// instance options
	public static final ConfigKey SO_TIMEOUT =
		new ConfigKey("GOOGLE_GETPRICES_INTRADAYQUOTE_SO_TIMEOUT", Integer.class);
	public static final ConfigKey CONNECTION_TIMEOUT =
		new ConfigKey("GOOGLE_GETPRICES_INTRADAYQUOTE_CONNECTION_TIMEOUT", Integer.class);

	private GoogleFinanceIntradayFactory factory;


	@Override
	public String getImplementationDescription() {
		return "Google Finance intraday quotes.";
	}
	
	@Override
	public String getImplementationName() {
		return "Intraday stock quotes from Google Finance.";
	}
	
	public GoogleFinanceIntradayFactory getFactory() {
		// The factory is created on the first call; after that the same factory is returned.
		if (factory == null) {
			factory = new GoogleFinanceIntradayFactory(this);
		}
		return factory;
	}
	
	@Override
	public ResourceConfig getDefaultResourceConfig() {
		// A new config is built on each call; GoogleFinanceIntradayFactory applies one to every
		// fetcher it creates.
		ResourceConfig config = new ResourceConfig();
		config.put(SO_TIMEOUT, 60000);
		config.put(CONNECTION_TIMEOUT, 5000);
		return config;
	}

	
}
