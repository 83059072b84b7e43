package com.norlanix.quotes.symbolsearch.resources;

import com.norlanix.quotes.symbolsearch.SymbolSearcherFactory;

/**
 * Creates searchers that combine the Yahoo! Finance and Google Finance searches.
 */
public class AggregateSymbolSearchResourceFactory implements SymbolSearcherFactory {

  private final AggregateSymbolSearchResourceInfo resourceInfo;

  public AggregateSymbolSearchResourceFactory(AggregateSymbolSearchResourceInfo resourceInfo) {
    this.resourceInfo = resourceInfo;
  }

  /**
   * Creates a searcher with the info's default settings.
   */
  @Override
  public AggregateSymbolSearcher createSearcher() {
    AggregateSymbolSearcher searcher = new AggregateSymbolSearcher();
    searcher.setConfig(resourceInfo.getDefaultResourceConfig());
    return searcher;
  }
}
