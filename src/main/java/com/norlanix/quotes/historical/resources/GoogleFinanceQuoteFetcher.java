/*
 * Fetches one symbol's daily price history between two dates as CSV. doFetch builds the request
 * address through buildUrlPath and sets timeouts, the user agent and the Referer and
 * Accept-Encoding headers. It then hands the request to HttpClient with a GoogleResponseHandler
 * that carries this fetcher, the symbol, the date range and the sink. Request dates are written
 * with requestDateFormat, and dateFormat is package-visible.
 */
package com.norlanix.quotes.historical.resources;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.BaseHttpRequest;
import app.ui.ExchangeMaps;
import app.ui.HttpClient;
import app.ui.HttpException;
import app.ui.ThreadLocalSimpleDateFormat;
import app.ui.UrlBuilder;
import com.norlanix.quotes.historical.HistoricalQuoteSink;

/**
 * Historical daily quotes from Google Finance's "Historical prices" CSV export
 * (http://www.google.com/finance/historical?q=NASDAQ:GOOG&output=csv).
 */
public class GoogleFinanceQuoteFetcher extends AbstractQuoteFetcher {

  private static final Logger log = LoggerFactory.getLogger(GoogleFinanceQuoteFetcher.class);

  /**
   * Request dates, for example "Jan 2, 2015".
   */
  private static final ThreadLocalSimpleDateFormat requestDateFormat
      = new ThreadLocalSimpleDateFormat("MMM d, yyyy", Locale.US);
  /**
   * Response dates, for example "2-Jan-15".
   */
  static final ThreadLocalSimpleDateFormat dateFormat
      = new ThreadLocalSimpleDateFormat("d-MMM-yy", Locale.US);

  @Override
  protected void doFetch(String symbol, Date start, Date end, HistoricalQuoteSink sink)
      throws HttpException {
    URL url = UrlBuilder.buildUrl("http", "www.google.com", buildUrlPath(symbol, start, end));
    BaseHttpRequest request = new BaseHttpRequest(url);
    // Both timeouts are in milliseconds: up to 60 s to read the reply, 5 s to connect.
    request.setReadTimeout(60000);
    request.setConnectTimeout(5000);
    request.setUserAgent(UrlBuilder.userAgent());
    // The Referer names the plain symbol even when buildUrlPath queries a mapped value.
    request.addHeader("Referer", "http://www.google.com/finance/historical?q="
        + UrlBuilder.encode(symbol));
    request.addHeader("Accept-Encoding", "gzip,deflate,sdch");

    log.trace("GF-Hist-CSV: {}", url.toString());
    // HttpClient passes the reply to the handler, which gets the same symbol, range and sink.
    HttpClient.execute(request, new GoogleResponseHandler(this, symbol, start, end, sink));
  }

  /**
   * Mapped symbols are sent in their "EXCHANGE:SYMBOL" form.
   */
  String buildUrlPath(String symbol, Date start, Date end) {
    String q = symbol;
    // When ExchangeMaps has an entry for the symbol, the returned value replaces the whole query
    // term. Otherwise the symbol is sent as given.
    String exchange = ExchangeMaps.getExchange(symbol);
    if(exchange != null)
      q = exchange;
    // SimpleDateFormat is not safe to share between threads, so each call formats with the
    // instance get() returns.
    SimpleDateFormat df = requestDateFormat.get();
    // A start of 2 January 2015 is written "Jan 2, 2015" and then encoded, since the pattern puts
    // a space and a comma in the value.
    return "/finance/historical?q=" + UrlBuilder.encode(q)
        + "&startdate=" + UrlBuilder.encode(df.format(start))
        + "&enddate=" + UrlBuilder.encode(df.format(end))
        + "&output=csv";
  }

}
