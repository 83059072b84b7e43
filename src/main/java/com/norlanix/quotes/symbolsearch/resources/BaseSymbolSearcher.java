/*
 * Shared base for symbol searchers. search wraps a subclass's doSearch in the sink's start/finish
 * lifecycle and records a thrown HttpException on the sink. It then tells listeners
 * CONNECTION_ERROR or CONNECTION_OK, depending on whether the sink holds errors.
 * searchInBackground runs the same flow on a new thread named after the sink.
 */
package com.norlanix.quotes.symbolsearch.resources;

import app.ui.AbstractReporter;
import app.ui.ConnectionStatus;
import app.ui.HttpException;

import com.norlanix.quotes.symbolsearch.SearchResultSink;
import com.norlanix.quotes.symbolsearch.SymbolSearcher;

/**
 * abstract base class for symbol searches
 */
public abstract class BaseSymbolSearcher extends AbstractReporter implements
                                                                 SymbolSearcher {

  /**
   * Implementations add results to the sink and may throw an HTTP failure instead of recording it.
   */
  protected abstract void doSearch(String expression,
                                   SearchResultSink resultSink)
                                                               throws HttpException;

  public void search(String expression, SearchResultSink resultSink) {
    resultSink.start();
    try {
      // A null or blank expression skips doSearch, but the finally block still runs: the sink is
      // finished, and if it has no errors CONNECTION_OK is sent.
      if (expression == null || expression.trim().equals("")) {
        return;
      }
      doSearch(expression, resultSink);
    } catch (HttpException e) {
      // Not much else we can do?
      resultSink.addError(e);
    } finally {
      // This runs on every path, including the early return, so the sink is always finished.
      // Exceptions other than HttpException still propagate after this block.
      if (resultSink.hasErrors()) {
        this.notifyAsync(ConnectionStatus.CONNECTION_ERROR);
      } else {
        this.notifyAsync(ConnectionStatus.CONNECTION_OK);
      }
      resultSink.finish();
    }
  }

  public void searchInBackground(String expression, SearchResultSink resultSink) {
    // The runnable receives this searcher, the expression and the sink. The new thread takes the
    // sink's name.
    Thread t = new Thread(new BackgroundSearchRunnable(this,
                                                       expression,
                                                       resultSink),
        resultSink.getName());
    t.start();

  }

}
