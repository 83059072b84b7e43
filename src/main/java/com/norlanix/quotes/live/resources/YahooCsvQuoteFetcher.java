package com.norlanix.quotes.live.resources;

import com.norlanix.base.DataProvider;
import com.norlanix.base.Locales;
import com.norlanix.base.Money;
import com.norlanix.quotes.live.LiveQuoteListener;
import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.live.SimpleLiveQuote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.BaseHttpRequest;
import app.ui.ConnectionStatus;
import app.ui.DownloadException;
import app.ui.ExchangeMaps;
import app.ui.HttpClient;
import app.ui.HttpException;
import app.ui.SymbolChangedException;
import app.ui.SymbolErrorListener;
import app.ui.YahooUrls;

/**
 * Fetches quotes as CSV, one line per symbol, with the columns listed in csvColumns. Requests are
 * split into batches of at most 150 symbols.
 */
public class YahooCsvQuoteFetcher extends BaseLiveQuoteResource {
  private static final Logger log =
      LoggerFactory.getLogger(YahooCsvQuoteFetcher.class);

  private SymbolErrorListener listener;

  @Override
  public void addListener(SymbolErrorListener listener) {
    this.listener = listener;
  }

  @Override
  protected void doRetrieve(List<String> symbols,
                            LiveQuoteListener liveQuoteListener)
      throws HttpException {
    final int recommendedMaxBatchSize = 150;
    if (symbols.size() <= recommendedMaxBatchSize) {
      fetchBatch(symbols, liveQuoteListener);

    } else {
      int startRange;
      int endRange;
      // For example, 320 symbols give batches [0,150) and [150,300) in the loop, then [300,320)
      // after it. Exactly 300 gives one loop batch and a final batch [150,300). The batches are
      // subList views of the caller's list.
      for (startRange = 0,
               endRange = recommendedMaxBatchSize;
           startRange + recommendedMaxBatchSize < symbols.size();
           startRange += recommendedMaxBatchSize,
               endRange = endRange + recommendedMaxBatchSize) {
        fetchBatch(
            symbols.subList(startRange, endRange), liveQuoteListener);
      }
      fetchBatch(
          symbols.subList(startRange, symbols.size()), liveQuoteListener);
    }
  }

  void fetchBatch(List<String> symbols,
                  LiveQuoteListener liveQuoteListener)
      throws HttpException {
    String path = YahooUrls.quotesCsvPath(csvColumns, symbols);
    // A null path means there is nothing to request, so no request is made and no connection
    // status is sent.
    if (path == null) {
      return;
    }

    URL url = YahooUrls.createUrl(path);

    // Build the HTTP request.
    final BaseHttpRequest request = new BaseHttpRequest(url);
    // Timeouts are in milliseconds: 60 s to read and 5 s to connect.
    request.setReadTimeout(60000);
    request.setConnectTimeout(5000);
    request.addHeader("Accept-Encoding", "gzip,deflate,sdch");

    HttpClient.execute(request, new YahooCsvResponseHandler(this,
        liveQuoteListener));
  }

  /**
   * Every line read yields a quote, even an invalid one. An IOException becomes a
   * DownloadException and skips the CONNECTION_OK notice, which is sent only after the whole
   * stream has been read.
   */
  protected void parseStream(InputStream inputStream,
                             LiveQuoteListener listener)
      throws DownloadException {
    BufferedReader in =
        new BufferedReader(new InputStreamReader(inputStream));
    String inputLine = null;
    Quote quote = null;
    try {
      while ((inputLine = in.readLine()) != null) {
        String line = inputLine.trim();
        log.debug("'{}'", line);

        try {
          quote = parseLine(line);
          listener.onQuote(quote);
        } catch (SymbolChangedException e) {
          // Still publish the quote for the old symbol.
          listener.onQuote(e.getQuote());
          // Report the new symbol.
          if (this.listener != null) {
            this.listener.onSymbolError(e.getNewSymbol(), e.getDetail());
          }
        }
      }
    } catch (IOException e) {
      throw new DownloadException(e);
    }
    notifyAsync(ConnectionStatus.CONNECTION_OK);
  }

  /**
   * Parse a single CSV line returned by Yahoo Finance.
   *
   * @param line Line from the Yahoo Finance CSV response.
   * @return A LiveQuote representing the data fetched from Yahoo Finance.
   */
  public SimpleLiveQuote parseLine(String line)
      throws SymbolChangedException {
    String[] parms = YahooUrls.parseCsv(line);

    // With fewer than 21 columns, or no parse at all, a placeholder quote is returned: marked
    // invalid, with no symbol set.
    if (parms != null && parms.length >= 21) {
      // WARNING: Cannot reorder the following lines! Coded here
      // as a direct interpretation of the sequence of response columns.

      SimpleLiveQuote quote = new SimpleLiveQuote(
          parms[0],
          parms[1],
          parms[18],
          parsePrice(parms[2]),
          YahooUrls.parseSlashDate(parms[3] + " " + parms[4]),
          Long.MAX_VALUE,
          Money.parse(parms[5]),
          parsePercent(parms[6]),
          YahooUrls.parseLong(parms[7]),
          Money.parse(parms[8]),
          Money.parse(parms[9]),
          Money.parse(parms[10]),
          Money.parse(parms[11]),
          Money.parse(parms[12]),
          Long.MAX_VALUE,                      // No bid size available.
          Money.parse(parms[13]),
          Long.MAX_VALUE                       // No ask size available.
      );
      quote.setProvider(DataProvider.YAHOO);

      // Column 17 is the e1 "error" column, where "N/A" means no error. Only error-free symbols
      // are registered with ExchangeMaps. Invalid quotes return early without the size fields.
      if (parms[17].equals("N/A")) {
        quote.setValidSymbol(true);
        ExchangeMaps.removeSymbol(quote.getSymbol());
      } else {
        quote.setValidSymbol(false);

        // Check for manually pulling the new symbol via a regex.
        if (parms[17].startsWith("Ticker symbol has changed")) {
          // The group is the text after the last '>' that is still followed by a closing "</a>" at
          // the end, e.g. "...<a href=x>NEW</a>" gives "NEW".
          Matcher matcher = Pattern.compile(
              "^Ticker symbol has changed.*>(.*)</a>$").matcher(parms[17]);
          if (matcher.matches()) {
            String newSymbol = matcher.group(1);
            quote.setSymbolIsChanged(true);
            // The quote carries the old symbol, and parseStream still publishes it.
            throw new SymbolChangedException(quote, quote.getSymbol(),
                newSymbol, parms[17]);
          }
        }

        return quote;
      }

      // Rejoin the trailing columns, which may have been split by commas.

      String info = "";
      // Values are written back from index 19 onward. The write index only advances at a
      // separator, so it always stays below i and only overwrites entries already read.
      int index = 19;

      // The symbol column separates the trailing values, so it is used
      // as a positional indicator.
      for (int i = 20; i < parms.length; i++) {
        // Example: columns 20.. = "1","200","IBM","300","IBM","5" give parms[19]="1200",
        // parms[20]="300", parms[21]="5". The number "1,200" was split at its comma and is joined
        // here without it.
        if (parms[i].equals(parms[0])) {
          parms[index] = info;
          index++;
          info = "";
        } else {
          info += parms[i];
        }
      }
      // The last collected value is stored as well.
      parms[index] = info;

      // After rejoining, indices 19, 20 and 21 hold bid size, ask size and last trade size.
      quote.setBidSize(YahooUrls.parseLong(parms[19]));
      quote.setAskSize(YahooUrls.parseLong(parms[20]));
      quote.setLastTradeSize(YahooUrls.parseLong(parms[21]));

      return quote;

    } else {
      log.trace("array length={}",
          (parms != null) ? parms.length : "null");
      SimpleLiveQuote quote = new SimpleLiveQuote();
      quote.setProvider(DataProvider.YAHOO);
      quote.setValidSymbol(false);
      return quote;
    }
  }

  /**
   * Money.min marks a missing or unusable price. A percent value yields Money.one.
   */
  protected Money parsePrice(String value) {
    // A percent value is not a price; use one instead.
    if (value.endsWith("%")) {
      return Money.one;

    } else {
      Money price = Money.parseOrDefault(
          value, Money.min);

      // Prices above 100 million are treated as invalid.
      if (price.greaterThan(100000000)) {
        return Money.min;
      }

      return price;
    }
  }

  /**
   * "+0.05%" loses its '%' and becomes "+0.05". Values without '%', including null, go through
   * Money.parseLocalized with the default locale; one that is no number, such as the "N/A" of an
   * unknown symbol, gives Money.min.
   */
  protected Money parsePercent(String value) {
    // Parse the change percent of the data.
    // Desired data: +0.05%
    if ((value == null) || !value.endsWith("%")) {
      try {
        return Money.parseLocalized(value, Locales.DEFAULT);
      } catch (NumberFormatException e) {
        return Money.min;
      }
    }

    value = value.substring(0, value.length() - 1);
    return Money.parse(value);
  }

  /**
   * Order must match the parms indices used in parseLine. The repeated "s" entries are the
   * separators that let parseLine rejoin the size values.
   */
  private static final String[][] csvColumns = {
      {"s", "symbol"},
      {"n", "name"},
      {"l1", "lastTrade"},
      {"d1", "date"},
      {"t1", "time"},
      {"c1", "changePoints"},
      {"p2", "changePercent"},
      {"v", "volume"},
      {"p", "previousClose"},
      {"o", "open"},
      {"h", "dayHigh"},
      {"g", "dayLow"},
      {"b", "bid"},
      {"a", "ask"},
      {"k1", "lastTradeRealTime"},
      {"c6", "changeRealTime"},
      {"i", "info"},
      {"e1", "error"},
      {"x", "stockExchange"},
      {"s", "symbol"},
      {"b6", "bidSize"},
      {"s", "symbol"},
      {"a5", "askSize"},
      {"s", "symbol"},
      {"k3", "lastTradeSize"},
  };
}
