/*
 * Describes an aggregate intraday quote source. It supplies a fixed name and description, a
 * default ResourceConfig holding its two timeout keys, and a lazily built FetcherFactory that is
 * handed this provider.
 */
package app.ui;

/**
 * Aggregate Intraday QuoteSourceConfig Provider implementation.
 * 
 */
public class AggregateIntradayProvider implements QuoteSourceConfig {

	// instance options
	public static final ConfigKey SO_TIMEOUT =
		new ConfigKey("AGG_INTRADAY_SO_TIMEOUT", Integer.class);
	public static final ConfigKey CONNECTION_TIMEOUT =
		new ConfigKey("AGG_INTRADAY_CONNECTION_TIMEOUT", Integer.class);

	private FetcherFactory factory;


	@Override
	public String getImplementationDescription() {
		return "Aggregate Intraday quote resource.";
	}

	@Override
	public String getImplementationName() {
		return "Intraday stock quotes from aggregate provider.";
	}

	public FetcherFactory getFetcher() {
		// The factory is created on the first call and cached, so later calls return the same
		// instance.
		if (factory == null) {
			factory = new FetcherFactory(this);
		}
		return factory;
	}


	@Override
	public ResourceConfig getDefaultResourceConfig() {
		// Each call builds a new ResourceConfig, so a caller's changes to it never reach later
		// callers.
		ResourceConfig config = new ResourceConfig();
		config.put(SO_TIMEOUT, 60000);
		config.put(CONNECTION_TIMEOUT, 5000);
		return config;
	}
}
