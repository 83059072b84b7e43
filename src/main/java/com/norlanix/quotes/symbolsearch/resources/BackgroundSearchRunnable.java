/*
 * Holds a searcher, a search expression and a result sink so that one search can run on its own
 * thread. run hands the expression and the sink to the searcher.
 */
package com.norlanix.quotes.symbolsearch.resources;

import com.norlanix.quotes.symbolsearch.SearchResultSink;
import com.norlanix.quotes.symbolsearch.SymbolSearcher;

/**
 * Runs one search on a background thread.
 */
class BackgroundSearchRunnable implements Runnable {

  final SymbolSearcher searcher;
  final String expression;
  final SearchResultSink sink;

  BackgroundSearchRunnable(SymbolSearcher searcher, String expression, SearchResultSink sink) {
    this.searcher = searcher;
    this.expression = expression;
    this.sink = sink;
  }

  @Override
  public void run() {
    searcher.search(expression, sink);
  }
}
