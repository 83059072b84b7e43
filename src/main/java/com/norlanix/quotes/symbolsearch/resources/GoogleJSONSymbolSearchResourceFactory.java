/*
 * Builds Google Finance symbol searchers from the resource info given at construction. Each
 * createSearcher call returns a new GoogleJSONSymbolSearcher configured from that info's default
 * settings.
 */
package com.norlanix.quotes.symbolsearch.resources;

import com.norlanix.quotes.symbolsearch.SymbolSearcherFactory;

/**
 * Creates Google Finance symbol searchers.
 */
public class GoogleJSONSymbolSearchResourceFactory implements SymbolSearcherFactory {

  private final GoogleJSONSymbolSearchResourceInfo resourceInfo;

  public GoogleJSONSymbolSearchResourceFactory(GoogleJSONSymbolSearchResourceInfo resourceInfo) {
    this.resourceInfo = resourceInfo;
  }

  /**
   * Creates a searcher with the info's default settings.
   */
  @Override
  public GoogleJSONSymbolSearcher createSearcher() {
    GoogleJSONSymbolSearcher searcher = new GoogleJSONSymbolSearcher();
    // The config comes from the info at the time of each call, not at construction.
    searcher.setConfig(resourceInfo.getDefaultResourceConfig());
    return searcher;
  }
}
