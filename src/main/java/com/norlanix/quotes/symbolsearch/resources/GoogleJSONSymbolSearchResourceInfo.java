/*
 * Registers the Google Finance symbol search: it supplies display strings and builds a
 * GoogleJSONSymbolSearchResourceFactory bound to this info object, caching it on first request.
 * The default configuration is a 60000 ms socket read timeout and a 5000 ms connection timeout,
 * stored under Google-specific keys.
 */
package com.norlanix.quotes.symbolsearch.resources;

import com.norlanix.quotes.symbolsearch.SymbolSearchResourceInfo;

import app.ui.ConfigKey;
import app.ui.ResourceConfig;

/**
 * Information class for Google Finance Symbol Search
 */
public class GoogleJSONSymbolSearchResourceInfo implements SymbolSearchResourceInfo {

  /**
   * Null until getResourceFactory first runs; from then on the same factory is returned.
   */
  private GoogleJSONSymbolSearchResourceFactory resourceFactory;

  public String getImplementationDescription() {
    return "Google Finance symbol search.";
  }

  public String getImplementationName() {
    return "Symbol search from Google Finance.";
  }

  public GoogleJSONSymbolSearchResourceFactory getResourceFactory() {
    if (resourceFactory == null) {
      resourceFactory = new GoogleJSONSymbolSearchResourceFactory(this);
    }
    return resourceFactory;
  }

  @Override
  public ResourceConfig getDefaultResourceConfig() {
    ResourceConfig config = new ResourceConfig();
    // 60000 ms is a 60 s read timeout and 5000 ms is a 5 s connect timeout.
    config.put(SO_TIMEOUT_KEY, 60000);
    config.put(CONNECTION_TIMEOUT_KEY, 5000);
    return config;
  }

  /**
   * Socket read timeout, in msec
   */
  public static final ConfigKey SO_TIMEOUT_KEY = new ConfigKey(
                                                                "GOOGLE_SYMBOLSEARCH_SO_TIMEOUT",
                                                                Integer.class);
  /**
   * Connection timeout, in msec
   */
  public static final ConfigKey CONNECTION_TIMEOUT_KEY = new ConfigKey(
                                                                        "GOOGLE_SYMBOLSEARCH_CONNECTION_TIMEOUT",
                                                                        Integer.class);
}
