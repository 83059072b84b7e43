package com.norlanix.quotes.symbolsearch;

import app.ui.Task;

/**
 * Receives symbol search results
 */
public interface SearchResultSink extends Task {

  /**
   * Add a single search result
   * @param result search result to add
   */
  void addResult(SymbolSearchResult result);
  
  
}
