/*
 * Holds search results in memory so they can be read after a search completes, which is how
 * AggregateSymbolSearcher merges its two searches. Error tracking and lifecycle come from
 * AbstractTask.
 */
package com.norlanix.quotes.symbolsearch.resources;

import java.util.ArrayList;
import java.util.List;

import app.ui.AbstractTask;

import com.norlanix.quotes.symbolsearch.SearchResultSink;
import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

/**
 * Collect search results
 */
public class SearchResultCollector extends AbstractTask implements
                                                        SearchResultSink {

  List<SymbolSearchResult> results = new ArrayList<SymbolSearchResult>();

  @Override
  public void start() {
    super.start();
    // Each start replaces the list, so a reused collector loses the results of its previous
    // search.
    results = new ArrayList<SymbolSearchResult>();
  }

  public void addResult(SymbolSearchResult result) {
    results.add(result);
  }

  /**
   * Returns the live list, not a copy.
   */
  public List<SymbolSearchResult> getResults() {
    return results;
  }

}
