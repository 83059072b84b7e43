package com.norlanix.quotes.symbolsearch;

import app.ui.Reporter;

/**
 * Interface to a symbol search
 */
public interface SymbolSearcher extends Reporter {

  /**
   * Search given expression and place results in result holder
   * @param expression Symbol search expression
   * @param resultSink object to collect results into
   */
  void search(String expression, SearchResultSink resultSink);
  
  /**
   * Search using background thread, sending results into sink
   * @param expression Symbol search expression
   * @param resultSink object to collect results into
   */
  void searchInBackground(String expression, SearchResultSink resultSink);
}
