/*
 * Fetches live quotes by routing each symbol to one of three fetchers and passing what a fetcher
 * could not answer on to the next one. Special symbols go to the JSON fetcher, option symbols to
 * the scraper, and all others to the CSV fetcher. Symbols the CSV stage got no data for move to
 * the JSON stage, and symbols without a live quote there move to the scraper, which is the last
 * stage and publishes whatever it has. One QuoteCollector is shared by all stages, and its errors
 * are forwarded to the callback only after every stage has run.
 */
package com.norlanix.quotes.live.resources;

import com.norlanix.base.Money;
import com.norlanix.quotes.live.LiveQuoteListener;
import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.live.SimpleLiveQuote;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.DateUtil;
import app.ui.HttpException;
import app.ui.ExchangeMaps;
import app.ui.QuoteConnListener;
import app.ui.ResourceConfig;
import app.ui.SymbolErrorListener;
import app.ui.YahooUrls;

public class YahooQuoteResource extends PushLiveQuoteResource {
  private static final Logger log =
      LoggerFactory.getLogger(YahooQuoteResource.class);

  private YahooCsvQuoteFetcher csvFetcher;
  private YahooScraperQuoteFetcher scraperFetcher;
  private GoogleFinanceQuoteRetriever jsonFetcher;

  // Cut-off date checked against the last trade date of CSV quotes.
  private static final Calendar cutoffDate;

  static {
    // Calendar.set replaces only year, month and day, so the time-of-day fields of the cut-off
    // stay those of the moment the class was loaded.
    Calendar calendar = Calendar.getInstance();
    calendar.set(2011, Calendar.AUGUST, 2);
    cutoffDate = calendar;
  }

  /**
   * All three fetchers must also receive every setConfig and addListener call below.
   */
  public YahooQuoteResource() {
    csvFetcher =
        new YahooCSVQuoteResourceInfo().getResourceFactory().create();
    scraperFetcher =
        new YahooScraperQuoteResourceInfo().getResourceFactory().create();
    jsonFetcher =
        new GoogleJSONQuoteResourceInfo().getResourceFactory().create();
  }

  @Override
  public void setConfig(ResourceConfig config) {
    super.setConfig(config);
    csvFetcher.setConfig(config);
    scraperFetcher.setConfig(config);
    jsonFetcher.setConfig(config);
  }

  @Override
  public void addListener(QuoteConnListener listener) {
    super.addListener(listener);
    csvFetcher.addListener(listener);
    scraperFetcher.addListener(listener);
    jsonFetcher.addListener(listener);
  }

  @Override
  public void addListener(SymbolErrorListener listener) {
    super.addListener(listener);
    csvFetcher.addListener(listener);
    scraperFetcher.addListener(listener);
    jsonFetcher.addListener(listener);
  }

  /**
   * Each stage runs only if its symbol list is non-null, since the lists are created lazily on the
   * first symbol they receive.
   */
  @Override
  protected void doRetrieve(List<String> symbols,
                             LiveQuoteListener callback) {
    List<String> jsonSymbols = null;
    List<String> csvSymbols = null;
    List<String> scraperSymbols = null;

    for (String symbol : symbols) {

      // The special-symbol check comes first, so a symbol that is both special and an option goes
      // to the JSON fetcher, not the scraper.
      if (ExchangeMaps.isSpecialSymbol(symbol)) {
        if (jsonSymbols == null) {
          jsonSymbols = new ArrayList<String>();
        }
        jsonSymbols.add(symbol);

      } else if (YahooUrls.isOptionSymbol(symbol)) {
        if (scraperSymbols == null) {
          scraperSymbols = new ArrayList<String>();
        }
        scraperSymbols.add(symbol);

      } else {
        if (csvSymbols == null) {
          csvSymbols = new ArrayList<String>();
        }
        csvSymbols.add(symbol);
      }
    }

    // The same collector is passed to every subscribe call, so its quotes map is read again after
    // each stage and its errors are checked once at the end.
    QuoteCollector quoteCollector = new QuoteCollector();
    List<String> staleSymbols;

    // Handle normal, regular quote tickers first.
    List<String> moreSymbols = null;
    staleSymbols = null;
    Map<String, Quote> quotes;
    if (csvSymbols != null) {
      csvFetcher.subscribe(csvSymbols, quoteCollector);
      quotes = quoteCollector.getQuotes();

      for (String symbol : csvSymbols) {
        Quote quote = quotes.get(symbol);

        // A CSV quote counts as empty when it is missing or has neither a live nor a delayed
        // quote; only those symbols are retried with the JSON fetcher.
        boolean noInfo = quote == null ||
            (!quote.hasLiveQuote() &&
                !quote.hasDelayedQuote());
        // A quote with data is kept only if its last trade is not Money.min and its trade date
        // passes DateUtil.isWithin against the cut-off; otherwise it is dropped from the map and
        // not retried elsewhere.
        if (!noInfo) {
          // Quotes without a Money.min last trade whose trade date is within the cut-off are
          // collected for publishing.
          if (quote.getLastTrade() != Money.min &&
              DateUtil.isWithin(cutoffDate, quote.getLastTradeDate())) {
            if (staleSymbols == null) {
              staleSymbols = new ArrayList<String>();
            }
            staleSymbols.add(symbol);
            // Keep this quote for publishing.
            continue;
          }

          // Don't publish this quote.
          quotes.remove(symbol);

        } else {
          // No quote from CSV: retry with Google Finance.
          if (moreSymbols == null) {
            moreSymbols = new ArrayList<String>();
          }
          moreSymbols.add(symbol);
          // Removing the entry keeps the CSV publish step from sending the empty quote, since
          // publishQuotes sends every value left in the map.
          quotes.remove(symbol);
        }
      }
      // Publish the quotes acquired through the Yahoo CSV service.
      publishQuotes(staleSymbols, quotes, callback);
    }

    // Hook up additional tickers that required multiple retrieval mechanisms.
    if (moreSymbols != null) {
      // When no special symbols were routed, the retry list itself becomes the JSON list instead
      // of being copied.
      if (jsonSymbols == null) {
        jsonSymbols = moreSymbols;
      } else {
        jsonSymbols.addAll(moreSymbols);
      }
    }

    // Handle symbols for Google Finance and those Yahoo CSV had no quote for.
    moreSymbols = null;
    if (jsonSymbols != null) {
      jsonFetcher.subscribe(jsonSymbols, quoteCollector);
      quotes = quoteCollector.getQuotes();
      List<String> liveSymbols = null;

      for (String symbol : jsonSymbols) {
        Quote quote = quotes.get(symbol);
        // Unlike the CSV stage, a delayed quote is not enough here: any JSON quote without a live
        // quote is removed and retried by the scraper.
        boolean notFound = quote == null ||
            !quote.hasLiveQuote();

        if (!notFound) {
          if (liveSymbols == null) {
            liveSymbols = new ArrayList<String>();
          }
          liveSymbols.add(symbol);
          continue;
        }

        // No live quote: retry with the scraper.
        if (moreSymbols == null) {
          moreSymbols = new ArrayList<String>();
        }
        moreSymbols.add(symbol);
        quotes.remove(symbol);
      }
      // Publish the quotes acquired through the Google Finance service.
      publishQuotes(liveSymbols, quotes, callback);
    }

    // Symbols the JSON stage could not answer are merged into the option symbols so the scraper
    // handles both in one subscribe call.
    if (moreSymbols != null) {
      if (scraperSymbols == null) {
        scraperSymbols = moreSymbols;
      } else {
        scraperSymbols.addAll(moreSymbols);
      }
    }

    // Handle the scraper symbols last.
    if (scraperSymbols != null) {
      scraperFetcher.subscribe(scraperSymbols, quoteCollector);
      quotes = quoteCollector.getQuotes();
      List<String> publishSymbols = null;

      // Mark symbols without any quote as invalid.
      for (String symbol : scraperSymbols) {
        Quote quote = quotes.get(symbol);
        // A symbol that no stage answered gets a placeholder quote marked as an invalid symbol, so
        // the callback still hears about every scraped symbol.
        if (quote == null) {
          log.debug("{} : no live quotes at all anywhere.", symbol);
          SimpleLiveQuote liveQuote = new SimpleLiveQuote();
          liveQuote.setSymbol(symbol);
          liveQuote.setValidSymbol(false);
          quotes.put(symbol, liveQuote);

        } else if (!quote.hasLiveQuote()) {
          log.debug("{} : no live quotes anywhere.", symbol);
        }

        // Publish what we have, no matter what.
        if (publishSymbols == null) {
          publishSymbols = new ArrayList<String>();
        }
        publishSymbols.add(symbol);
      }

      // Publish the quotes acquired through the scraper.
      publishQuotes(publishSymbols, quotes, callback);
    }

    // Errors are forwarded after all publishing, so a failed stage does not stop later stages from
    // running.
    if (quoteCollector.hasErrors()) {
      List<HttpException> errors = quoteCollector.getErrors();
      for (HttpException e : errors) {
        callback.addError(e);
      }
    }
  }

  @Override
  public boolean isConfigured() {
    // Reads the mode, the push start delay and the push interval from the config and lets
    // validateConfig decide.
    String mode = (String) config.get(YahooFinanceResourceInfo.MODE);
    Integer zero =
        (Integer) config.get(YahooFinanceResourceInfo.PUSH_START_DELAY);
    Integer delay = (Integer) config.get(YahooFinanceResourceInfo.PUSH_INTERVAL);
    return validateConfig(mode, zero, delay);
  }

  private void publishQuotes(List<String> symbols,
                             Map<String, Quote> quotes,
                             LiveQuoteListener callback) {
    // The symbol list only gates the call: a null list publishes nothing, while a non-null one
    // sends every quote in the map to the callback, whatever symbols it holds.
    if (symbols == null) {
      return;
    }
    for (Quote quote : quotes.values()) {
      callback.onQuote(quote);
    }
  }
}
