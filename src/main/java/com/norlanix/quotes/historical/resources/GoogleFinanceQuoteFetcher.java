package com.norlanix.quotes.historical.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.BaseHttpRequest;
import app.ui.DownloadException;
import app.ui.ExchangeMaps;
import app.ui.HttpClient;
import app.ui.HttpException;
import app.ui.QuoteException;
import app.ui.ThreadLocalSimpleDateFormat;
import app.ui.UrlBuilder;
import com.norlanix.quotes.historical.HistoricalQuoteSink;

/**
 * Historical daily quotes from Google Finance's "Historical prices" CSV export
 * (http://www.google.com/finance/historical?q=NASDAQ:GOOG&output=csv).
 */
public class GoogleFinanceQuoteFetcher extends AbstractQuoteFetcher {

  private static final Logger log = LoggerFactory.getLogger(GoogleFinanceQuoteFetcher.class);

  private static final Pattern commaPattern = Pattern.compile(",");
  /**
   * Request dates, for example "Jan 2, 2015".
   */
  private static final ThreadLocalSimpleDateFormat requestDateFormat
      = new ThreadLocalSimpleDateFormat("MMM d, yyyy", Locale.US);
  /**
   * Response dates, for example "2-Jan-15".
   */
  private static final ThreadLocalSimpleDateFormat dateFormat
      = new ThreadLocalSimpleDateFormat("d-MMM-yy", Locale.US);

  @Override
  protected void doFetch(String symbol, Date start, Date end, HistoricalQuoteSink sink)
      throws HttpException {
    URL url = UrlBuilder.buildUrl("http", "www.google.com", buildUrlPath(symbol, start, end));
    BaseHttpRequest request = new BaseHttpRequest(url);
    request.setReadTimeout(60000);
    request.setConnectTimeout(5000);
    request.setUserAgent(UrlBuilder.userAgent());
    request.addHeader("Referer", "http://www.google.com/finance/historical?q="
        + UrlBuilder.encode(symbol));
    request.addHeader("Accept-Encoding", "gzip,deflate,sdch");

    log.trace("GF-Hist-CSV: {}", url.toString());
    HttpClient.execute(request, new GoogleResponseHandler(this, symbol, sink));
  }

  /**
   * Mapped symbols are sent in their "EXCHANGE:SYMBOL" form.
   */
  String buildUrlPath(String symbol, Date start, Date end) {
    String q = symbol;
    String exchange = ExchangeMaps.getExchange(symbol);
    if(exchange != null)
      q = exchange;
    SimpleDateFormat df = requestDateFormat.get();
    return "/finance/historical?q=" + UrlBuilder.encode(q)
        + "&startdate=" + UrlBuilder.encode(df.format(start))
        + "&enddate=" + UrlBuilder.encode(df.format(end))
        + "&output=csv";
  }

  /**
   * The first line is the header "Date,Open,High,Low,Close,Volume"; each following line is one day,
   * for example "2-Jan-15,529.99,533.01,528.04,530.19,2291700".
   */
  void parseReader(String symbol, BufferedReader br, HistoricalQuoteSink sink)
      throws DownloadException {
    String line;
    try {
      line = br.readLine();
    } catch(IOException ioe) {
      throw new DownloadException("Got exception reading first line (" + symbol + ") of InputStream.", ioe);
    }
    // The export may start with a byte order mark.
    if(line != null && line.startsWith("\uFEFF"))
      line = line.substring(1);
    if(line == null || !line.startsWith("Date,Open,High,Low,Close,Volume")) {
      throw new DownloadException("Got incompatible data (" + symbol + ") format from Google: " + line);
    }

    try {
      // Bad lines are logged and skipped. Only a read failure stops parsing.
      while((line = br.readLine()) != null) {
        line = line.trim();
        if(!line.equals(""))
          parseLine(symbol, line, sink);
      }
    } catch(IOException ioe) {
      throw new DownloadException("Got exception reading from InputStream.", ioe);
    }
  }

  boolean parseLine(String symbol, String line, HistoricalQuoteSink sink) throws QuoteException {
    String[] items = commaPattern.split(line);
    if(items.length != 6) {
      log.error("Ignoring badly formatted line ({}): '{}'", symbol, line);
      return false;
    }

    try {
      Date date = dateFormat.get().parse(items[0]);
      sink.addQuoteOhlc(symbol, date,
          Double.parseDouble(items[1]),
          Double.parseDouble(items[2]),
          Double.parseDouble(items[3]),
          Double.parseDouble(items[4]),
          Long.parseLong(items[5]));
      return true;
    } catch(NumberFormatException nfe) {
      log.error("Ignoring line ({}) with incompatible number format: '{}'", symbol, line);
    } catch(ParseException pe) {
      log.error("Ignoring line ({}) with incompatible date format: '{}'", symbol, line);
    }
    return false;
  }

}
