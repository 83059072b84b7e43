/*
 * Routes a request for a symbol's historical actions to one of two inner fetchers. Currency pairs
 * and option symbols are skipped. Symbols that ExchangeMaps neither maps nor treats as special go
 * to the Yahoo chart fetcher, and the rest go to the Google fetcher. Config and listeners are
 * copied onto both inner fetchers, so they report the same way the composite does.
 */
package app.ui;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompositeFetcher extends HistoricalActionsFetcher {
  
  private static final Logger LOG = LoggerFactory.getLogger(CompositeFetcher.class);
  
  YahooChartFetcher yahooChartFetcher = new YahooChartProvider().getFactory().createFetcher();
  GoogleFetcher googleFetcher = new GoogleProvider().getFactory().createFetcher();

  @Override
  public void setConfig(ResourceConfig config) {
    super.setConfig(config);
    yahooChartFetcher.setConfig(config);
    googleFetcher.setConfig(config);
  }
  
  @Override
  public void addListener(QuoteConnListener l) {
    super.addListener(l);
    yahooChartFetcher.addListener(l);
    googleFetcher.addListener(l);
  }
  
  @Override
  protected void fetch(String symbol, ActionSink sink) {
    if (CurrencyPairs.isCurrencyPair(symbol)) {
      return;
    }
    if (YahooUrls.isOptionSymbol(symbol)) {
      return;
    }
    if (!ExchangeMaps.hasSymbol(symbol) &&
        !ExchangeMaps.isSpecialSymbol(symbol)) {
      try {
        // Calls the inner fetch directly rather than fetchActions, so the composite starts and
        // finishes the sink exactly once. An HttpException here is only logged and is never added
        // to the sink.
        yahooChartFetcher.fetch(symbol, sink);
      } catch (HttpException e) {
        LOG.warn("Couldn't get historical company actions from YF Chartapi:", e);
      }
    } else {
      try {
        googleFetcher.fetch(symbol, sink);
      } catch (HttpException e) {
        LOG.warn("Couldn't get historical company actions from GF JSON:", e);
      }
    }
  }
}
