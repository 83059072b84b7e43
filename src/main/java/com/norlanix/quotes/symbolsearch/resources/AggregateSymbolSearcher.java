/*
 * Combines two symbol searches by running the Yahoo and Google searchers one after the other on
 * the same expression and merging what they find. Configuration and listeners given to this
 * searcher are passed on to both inner searchers, so all three report status to the same
 * listeners. Each inner search fills its own collector. The results are then interleaved into the
 * caller's sink, and an error is passed on only when both searches failed.
 */
package com.norlanix.quotes.symbolsearch.resources;

import app.ui.QuoteConnListener;
import app.ui.ResourceConfig;

import com.norlanix.quotes.symbolsearch.SearchResultSink;

/**
 * Symbol searcher for aggregating symbol searches from multiple resources.
 */
public class AggregateSymbolSearcher extends BaseSymbolSearcher {
  
  // Do not normally configure this way!
  YahooJSONSymbolSearcher yahooSearcher = new YahooJSONSymbolSearchResourceInfo().getResourceFactory().createSearcher();
  /**
   * Both inner searchers are created when this object is constructed, each through its own info
   * class's factory.
   */
  GoogleJSONSymbolSearcher googleSearcher = new GoogleJSONSymbolSearchResourceInfo().getResourceFactory().createSearcher();

  @Override
  public void setConfig(ResourceConfig config) {
    super.setConfig(config);
    // Propagate config
    yahooSearcher.setConfig(config);
    googleSearcher.setConfig(config);
  }

  @Override
  public void addListener(QuoteConnListener listener) {
    // Because the inner searchers also receive the listener, one aggregate search can notify a
    // listener three times: once from each inner search and once from this one.
    super.addListener(listener);
    yahooSearcher.addListener(listener);
    googleSearcher.addListener(listener);
  }

  @Override
  public void doSearch(String expression, SearchResultSink resultSink) {
    // The searches run in sequence on the calling thread. Each inner search() starts and finishes
    // its collector and records HTTP failures there instead of throwing them.
    SearchResultCollector yahooCollector = new SearchResultCollector();
    yahooSearcher.search(expression, yahooCollector);
    
    SearchResultCollector googleCollector = new SearchResultCollector();
    googleSearcher.search(expression, googleCollector);
    
    // If both searches failed, pass the first error on and add nothing
    if (yahooCollector.hasErrors() && googleCollector.hasErrors()) {
      // When only one search failed, its error is dropped and the other search's results are used.
      resultSink.addError(yahooCollector.getErrors().get(0));
      return;
    }
    
    // Interleave the two sets of results
    int numResults = Math.max(yahooCollector.getResults().size(), googleCollector.getResults().size());
    // Example: Yahoo gives [Y1, Y2, Y3] and Google gives [G1], so numResults is 3 and the sink
    // receives Y1, G1, Y2, Y3. At each index the Yahoo result comes first.
    for (int i = 0; i < numResults; i++) {
      if (i < yahooCollector.getResults().size()) {
        resultSink.addResult(yahooCollector.getResults().get(i));
      }
      if (i < googleCollector.getResults().size()) {
        resultSink.addResult(googleCollector.getResults().get(i));
      }
    }
    
  }
  

}
