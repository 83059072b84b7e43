package com.norlanix.quotes.symbolsearch;

/**
 * Builds searchers for one symbol search resource.
 */
public interface SymbolSearcherFactory {

  /**
   * Creates a searcher set up with the resource's default settings.
   */
  SymbolSearcher createSearcher();
}
