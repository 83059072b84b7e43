package app.ui;

/**
 * A configurable quote feed that delivers to listeners of type L.
 */
public interface LiveResource<L> {

	/**
	 * Returns a copy of the feed's current settings, to be edited and given back to configure.
	 */
	ResourceConfig createConfig();

	/**
	 * Applies edited settings to the feed.
	 */
	void configure(ResourceConfig config);

	void addQuoteListener(L listener);
}
