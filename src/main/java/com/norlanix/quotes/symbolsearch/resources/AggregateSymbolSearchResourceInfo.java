/*
 * Describes the aggregate symbol search to the implementation registry and supplies its factory.
 * The factory is built the first time getResourceFactory is called, with this info object passed
 * to it, and the same instance is returned afterwards. The default configuration sets both the
 * socket read timeout and the connection timeout to 2000 ms, under keys used only by the aggregate
 * search.
 */
package com.norlanix.quotes.symbolsearch.resources;

import com.norlanix.quotes.symbolsearch.SymbolSearchResourceInfo;

import app.ui.ConfigKey;
import app.ui.ResourceConfig;

/**
 * Information class for aggregated search results
 */
public class AggregateSymbolSearchResourceInfo implements SymbolSearchResourceInfo {

  /**
   * Null until getResourceFactory first runs; after that it holds the factory returned on every
   * later call.
   */
  private AggregateSymbolSearchResourceFactory resourceFactory;

  public String getImplementationDescription() {
    return "Aggregate Yahoo! Finance/Google Finance symbol search.";
  }

  public String getImplementationName() {
    return "Combined symbol search from Yahoo! Finance and Google Finance.";
  }

  public AggregateSymbolSearchResourceFactory getResourceFactory() {
    if (resourceFactory == null) {
      resourceFactory = new AggregateSymbolSearchResourceFactory(this);
    }
    return resourceFactory;
  }

  @Override
  public ResourceConfig getDefaultResourceConfig() {
    ResourceConfig config = new ResourceConfig();
    // Both values are milliseconds, as the key docs state: 2000 ms to read and 2000 ms to connect.
    config.put(SO_TIMEOUT_KEY, 2000);
    config.put(CONNECTION_TIMEOUT_KEY, 2000);
    return config;
  }

  /**
   * Socket read timeout, in msec
   */
  public static final ConfigKey SO_TIMEOUT_KEY = new ConfigKey(
                                                                "AGG_SYMBOLSEARCH_SO_TIMEOUT",
                                                                Integer.class);
  /**
   * Connection timeout, in msec
   */
  public static final ConfigKey CONNECTION_TIMEOUT_KEY = new ConfigKey(
                                                                        "AGG_SYMBOLSEARCH_CONNECTION_TIMEOUT",
                                                                        Integer.class);
}
