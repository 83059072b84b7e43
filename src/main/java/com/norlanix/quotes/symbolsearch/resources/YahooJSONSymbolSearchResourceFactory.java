/*
 * Builds Yahoo! Finance symbol searchers from the resource info given at construction. Each
 * createSearcher call returns a new YahooJSONSymbolSearcher configured from that info's default
 * settings.
 */
package com.norlanix.quotes.symbolsearch.resources;

import com.norlanix.quotes.symbolsearch.SymbolSearcherFactory;

/**
 * Creates Yahoo! Finance symbol searchers.
 */
public class YahooJSONSymbolSearchResourceFactory implements SymbolSearcherFactory {

  private final YahooJSONSymbolSearchResourceInfo resourceInfo;

  public YahooJSONSymbolSearchResourceFactory(YahooJSONSymbolSearchResourceInfo resourceInfo) {
    this.resourceInfo = resourceInfo;
  }

  /**
   * Creates a searcher with the info's default settings.
   */
  @Override
  public YahooJSONSymbolSearcher createSearcher() {
    YahooJSONSymbolSearcher searcher = new YahooJSONSymbolSearcher();
    // The config comes from the info at the time of each call, not at construction.
    searcher.setConfig(resourceInfo.getDefaultResourceConfig());
    return searcher;
  }
}
