/*
 * Downloads Yahoo's daily historical price CSV for one symbol and stores each row as an OHLC
 * quote. doFetch builds the request and hands the response to YahooCsvHandler, which calls
 * parseStream. parseStream checks the header line and passes every following line to parseLine. No
 * date filtering happens in this code: the range goes only to the URL builder.
 */
package com.norlanix.quotes.historical.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.BaseHttpRequest;
import app.ui.DownloadException;
import app.ui.HttpClient;
import app.ui.HttpException;
import app.ui.QuoteException;
import app.ui.ResourceConfig;
import app.ui.ThreadLocalSimpleDateFormat;
import app.ui.UrlBuilder;
import app.ui.YahooUrls;
import com.norlanix.quotes.historical.HistoricalQuoteSink;

/**
 * Loads historical quotes from Yahoo! Finance's "Historical Prices"
 * web service from a CSV file.
 *
 * Specific to Yahoo! Finance's, "Historical Prices". Uses the 'hp' CSV web
 * service.
 *
 */
public class YahooCsvHistory extends AbstractQuoteFetcher {

  private static final Logger log = LoggerFactory.getLogger(YahooCsvHistory.class);

  static final Pattern commaPattern = Pattern.compile(",");
  /**
   * get() supplies the SimpleDateFormat used for the first column, in year-month-day form with
   * dashes.
   */
  private static final ThreadLocalSimpleDateFormat dateFormat
      = new ThreadLocalSimpleDateFormat("yyyy-MM-dd");

  @Override
  public void setConfig(ResourceConfig config) {
    super.setConfig(config);
  }

  @Override
  protected void doFetch(String symbol, Date start, Date end, HistoricalQuoteSink sink) throws HttpException {
    String urlPath = YahooUrls.historicalCsvPath(symbol, start, end, "d");
    URL url = UrlBuilder.buildUrl("http", YahooUrls.chartHost(), urlPath);
    BaseHttpRequest request = new BaseHttpRequest(url);
    request.setReadTimeout(60000);
    request.setConnectTimeout(5000);
    request.setUserAgent(UrlBuilder.userAgent());
    request.addHeader("Accept-Encoding", "gzip,deflate,sdch");
    // The symbol and the words " Historical Prices" are URL-encoded together into the Referer
    // query.
    String refer = "http://finance.yahoo.com/q/hp?s="
        + UrlBuilder.encode(symbol + " Historical Prices");
    request.addHeader("Referer", refer);

    log.trace("YF-Hist-CSV: {}", url.toString());
    HttpClient.execute(request, new YahooCsvHandler(this, symbol, sink));
  }

  public void parseStream(String symbol, BufferedReader br, HistoricalQuoteSink datastore)
      throws DownloadException {
    String line = null;

    // make sure this is a compatible format
    try {
      line = br.readLine();  // get the first line so it can be discarded
    } catch(IOException ioe) {
      throw new DownloadException("Got exception reading first line (" + symbol + ") of InputStream.", ioe);
    }
    // The first line must start with this exact column list; a null line (empty body) or any other
    // header aborts with DownloadException before any quote is stored.
    if(line == null || !line.startsWith("Date,Open,High,Low,Close,Volume,Adj Close")) {
      throw new DownloadException("Got incompatible data (" + symbol + ") format from Yahoo: " + line);
    }

    try {
      // Blank lines are not skipped: they split into one field and are logged as badly formatted.
      while((line = br.readLine()) != null) {
        parseLine(symbol, line, datastore);
      }
    } catch(IOException ioe) {
      throw new DownloadException("Got exception reading from InputStream.", ioe);
    }
  }

  /**
   * Quote line is in the format,
   * 2011-10-06,529.99,533.01,528.04,530.19,2291700,530.19
   * date,open,high,low,close,volume,adjusted
   * Where adjusted is "Adj Close".
   */
  boolean parseLine(String symbol, String quoteLine, HistoricalQuoteSink datastore) throws QuoteException {
    String[] quoteParts = commaPattern.split(quoteLine);
    // Exactly seven fields are required; the seventh, Adj Close, is counted but never stored.
    if(quoteParts.length != 7) {
      log.error("Ignoring badly formatted line ({}): '{}'", symbol, quoteLine);
      return false;
    }

    try {
      SimpleDateFormat iso = dateFormat.get();
        // Fields go to addQuoteOhlc in file order: open, high, low, close, then volume as a long;
        // a fractional volume fails Long.valueOf and drops the line.
        datastore.addQuoteOhlc(symbol, iso.parse(quoteParts[0]),
        Double.valueOf(quoteParts[1]).doubleValue(),
        Double.valueOf(quoteParts[2]).doubleValue(),
        Double.valueOf(quoteParts[3]).doubleValue(),
        Double.valueOf(quoteParts[4]).doubleValue(),
        Long.valueOf(quoteParts[5]).longValue());
      return true;
    } catch(NumberFormatException nfe) {
      log.error("Ignoring line ({}) with incompatible number format: '{}'", symbol, quoteLine);
    } catch(ParseException pe) {
      log.error("Ignoring line ({}) with incompatible date format: '{}'", symbol, quoteLine);
    }
    // Reached only after a logged number or date error, so the line is skipped and the stream
    // continues.
    return false;
  }

}
