package com.norlanix.quotes.historical.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.MutableDateTime;
import org.joda.time.ReadableInstant;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.BaseHttpRequest;
import app.ui.DateUtil;
import app.ui.DownloadException;
import app.ui.HttpClient;
import app.ui.HttpException;
import app.ui.NotFoundException;
import app.ui.QuoteException;
import app.ui.ResourceConfig;
import app.ui.ThreadLocalSimpleDateFormat;
import app.ui.ThreadSleep;
import app.ui.UrlBuilder;
import app.ui.YahooUrls;
import com.norlanix.quotes.historical.HistoricalQuoteSink;

/**
 * Historical quotes from Yahoo! Finance's "Interactive Chart" data
 * (http://finance.yahoo.com/echarts?s=GOOG).
 *
 * The underlying REST API is:
 * chartapi.finance.yahoo.com/instrument/1.0/%5EGSPC/chartdata;type=quote;ys=1993;yz=2/csv/
 */
public class YahooChartHistory extends AbstractQuoteFetcher {
  private static final Logger log = LoggerFactory.getLogger(YahooChartHistory.class);

  private static final Pattern commaPattern = Pattern.compile(",");
  private static final ThreadLocalSimpleDateFormat dateFormat
      = new ThreadLocalSimpleDateFormat("yyyyMMdd");
  private static final DateTimeZone newYork = DateTimeZone.forID("America/New_York");
  private static final DateTimeFormatter compactDateFormat = DateTimeFormat.forPattern("yyyyMMdd");

  @Override
  public void setConfig(ResourceConfig config) {
    super.setConfig(config);
  }

  @Override
  protected void doFetch(String symbol, Date startDate, Date endDate, HistoricalQuoteSink sink)
      throws HttpException {
    Calendar end = Calendar.getInstance();
    end.setTime(endDate);
    Calendar start = Calendar.getInstance();
    start.setTime(startDate);
    // Ranges whose year numbers differ by 2 or less go in one request. For example, 2019-12-31 to
    // 2021-01-01 is a single chunk.
    if(end.get(Calendar.YEAR) - start.get(Calendar.YEAR) <= 2) {
      fetchChunk(symbol, startDate, endDate, sink);
      return;
    }

    // Fetch the latest years first; that response also gives the first trade date.
    end.add(Calendar.YEAR, -2);
    end.set(Calendar.MONTH, Calendar.JANUARY);
    end.set(Calendar.DAY_OF_MONTH, 1);
    Date first = fetchChunk(symbol, end.getTime(), endDate, sink);
    Calendar firstCal = Calendar.getInstance();
    // Without a first-trade date from the first chunk, the requested start date is used.
    firstCal.setTime(first != null ? first : startDate); // first indicates date of the first trade

    // Older years are fetched in 3-year chunks up to the end of the preceding year.
    end.add(Calendar.YEAR, -1);
    end.set(Calendar.MONTH, Calendar.DECEMBER);
    end.set(Calendar.DAY_OF_MONTH, 31);
    endDate = end.getTime();

    // Start no earlier than the year of the first trade.
    if(firstCal.get(Calendar.YEAR) > start.get(Calendar.YEAR)) {
      start = firstCal; 
      startDate = start.getTime();
    }

    // Each chunk gets one retry after 200 ms, and success resets the count. A second straight
    // failure ends the loop without throwing, so remaining years are not fetched.
    int retries = 0;
    while(start.get(Calendar.YEAR) <= end.get(Calendar.YEAR)) {
      try {
        // The end stays fixed for every chunk. The request covers only the years from startDate,
        // and parseLine drops dates outside startDate..endDate.
        fetchChunk(symbol, startDate, endDate, sink);
        retries = 0;
      } catch(HttpException e) {
        if(retries == 0) { // retry the same chunk once
          retries = 1;
          ThreadSleep.sleep(200L);
        } else {
          // stop after the same chunk fails twice
          break;
        }
        continue;
      }

      // The next chunk starts on 1 January three years later. For example, 1995-06-10 is followed
      // by 1998-01-01.
      start.add(Calendar.YEAR, 3);
      start.set(Calendar.MONTH, Calendar.JANUARY);
      start.set(Calendar.DAY_OF_MONTH, 1);
      startDate = start.getTime();
    }
  }

  /**
   * Loads one chunk of historical quotes from Yahoo ChartAPI, starting with the year of d1
   * and keeping quotes between d1 and d2.
   * 
   * Returns the first trade date reported for the symbol.
   */
  protected Date fetchChunk(String symbol, Date d1, Date d2, HistoricalQuoteSink sink)
      throws HttpException {
    String urlPath = buildUrlPath(symbol, d1);
    if(urlPath == null) return d2;

    URL url = UrlBuilder.buildUrl("http", "chartapi.finance.yahoo.com", urlPath);
    BaseHttpRequest request = new BaseHttpRequest(url);
    request.setReadTimeout(60000);
    request.setConnectTimeout(5000);
    request.setUserAgent(UrlBuilder.userAgent());
    request.addHeader("Referer",
        "http://finance.yahoo.com/echarts?s=" + symbol.toLowerCase());
    request.addHeader("Accept-Encoding", "gzip,deflate,sdch");

    log.trace("YF-Hist-CA: {}", url.toString());
    // The handler's result is the first-trade date from the response.
    return HttpClient.execute(request,
        new YahooChartapiResponseHandler(this, symbol, d1, d2, sink));
  }

  /** Extract the data from reader based on the date range passed.
   * @param symbol is the symbol quotes are being downloaded for
   * @param startDate is the start date to filter quotes
   * @param endDate is the end date to filter quotes
   * @param br is the reader from the HTTP response to the GET request
   * @param datastore is the quote data store the parsed quotes will be inserted into
   * @return is the earliest date a quote for this symbol is available.
   * @throws DownloadException
   */
  public Date parseResponse(String symbol, Date startDate, Date endDate, BufferedReader br,
      HistoricalQuoteSink datastore) throws DownloadException {
    Date first;
    try {
      // This reads up to the first-trade line. An errorid line seen first raises an exception.
      first = readFirstTradeDate(symbol, br);
    } catch(IOException ioe) {
      throw new DownloadException("Problem getting first-date from reponse for symbol, " + symbol, ioe);
    }

    String line;
    try {
      // A null result means the response held no quote lines.
      line = skipMetadata(br);
    } catch(IOException ioe) {
      throw new DownloadException("Problem getting first quote line from reponse for symbol, " + symbol, ioe);
    }

    if(line == null)
      throw new NotFoundException("No quotes found in response from YF ChartAPI for symbol, " + symbol);

    // Today's New York date and an 18:00 New York time are passed to isQuoteCurrent. Lines it
    // rejects are logged as live quotes and dropped.
    DateTime curDate = new DateTime(newYork);
    MutableDateTime tz = new MutableDateTime(newYork);
    tz.setHourOfDay(18);
    tz.setMinuteOfHour(0);
    String currentDate = compactDateFormat.print(curDate);
    try {
      while(line != null) {
        line = line.trim();
        if(!line.equals(""))
          parseLine(symbol, startDate, endDate, currentDate, curDate, tz, line, datastore);
        line = br.readLine();
      }
    } catch(IOException ioe) {
      throw new DownloadException("Problem reading quote lines from response for symbol, "
          + symbol, ioe);
    }

    return first;
  }

  /**
   * Quote line is in the format,
   *  20111111,107.42,107.69,106.32,106.64,519085
   * date,open,high,low,close,volume
   */
  boolean parseLine(String symbol, Date d1, Date d2,
      String currentDate, ReadableInstant curDate, ReadableInstant d,
      String line, HistoricalQuoteSink datastore)
      throws QuoteException {
    String[] items = commaPattern.split(line);
    if(items.length != 6) {
      log.error("Ignoring badly formatted line ({}): '{}'", symbol, line);
      return false;
    }

    // A null date skips the line rather than failing the whole response.
    Date d0 = YahooUrls.parseCompactDate(items[0]);
    if(d0 == null) {
      log.error("Ignoring line ({}) with incompatible date format: '{}'", symbol, line);
      return false;
    }

    if(!YahooUrls.isQuoteCurrent(items[0], currentDate, curDate, d)) {
      log.debug("Ignoring line ({}) with live quote: '{}'", symbol, line);
      return false;
    }

    Calendar qd = Calendar.getInstance();
    qd.setTime(d0);
    // Both ends of the range are inclusive.
    if(!DateUtil.isOnOrAfter(qd, d1) || !DateUtil.isOnOrBefore(qd, d2)) {
      return false;
    }

    try {
      datastore.addQuoteSwapped(symbol, d0,
        Double.valueOf(items[4]), // close
        Double.valueOf(items[2]), // high
        Double.valueOf(items[3]), // low
        Double.valueOf(items[1]), // open
        Long.valueOf(items[5]));  // volume
      return true;
    } catch(NumberFormatException nfe) {
      log.error("Ignoring line ({}) with incompatible number format: '{}'", symbol, line);
      return false;
    }
  }

  /**
   * Find and extract the first-trade line.
   */
  Date readFirstTradeDate(String symbol, BufferedReader br) throws IOException, DownloadException {
    String line;
    String marker = "";
    line = br.readLine();
    while(line != null) {
      // errorid 2 raises NotFoundException, and any other value raises DownloadException.
      if(line.startsWith("errorid:")) {
        marker = line.substring(line.indexOf(":") + 1);
        if(marker.equals("2")) {
          throw new NotFoundException("Could not get quotes from YF ChartAPI for symbol, " + symbol);
        } else {
          throw new DownloadException("Problem getting quote data from YF ChartAPI for symbol, "
              + symbol + ": errorid=" + marker);
        }
      } else if(line.startsWith("first-trade:")) {
        // An unparseable first-trade date is logged and returns null, the same as having no
        // first-trade line.
        marker = line.substring(line.indexOf(":") + 1);
        try {
          SimpleDateFormat iso = dateFormat.get();
          return iso.parse(marker);
        } catch(ParseException e) {
          log.warn("Could not parse first-trade date: '{}'", marker);
        }
        return null;
      }
      line = br.readLine();
    }
    return null;
  }

  /**
   * Lines containing ':' are metadata. The first line without one is returned as the first quote
   * line, or null at end of stream.
   */
  String skipMetadata(BufferedReader br) throws IOException {
    String line = br.readLine();
    while(line != null && line.indexOf(":") != -1)
      line = br.readLine();
    return line;
  }

  /**
   * Example path:
   * http://chartapi.finance.yahoo.com/instrument/1.0/SYM/chartdata;type=quote;ys=2007;yz=2/csv/
   */
  String buildUrlPath(String symbol, Date d1) {
    Calendar c1 = Calendar.getInstance();
    c1.setTime(d1);

    StringBuilder sb = new StringBuilder(128);
    sb.append("/instrument/");
    sb.append("1.0/");
    // The symbol is lower-cased before encoding, so symbols differing only in case get the same
    // path.
    symbol = symbol.toLowerCase();
    symbol = UrlBuilder.encode(symbol);
    sb.append(symbol);
    sb.append("/chartdata");
    sb.append(";type=quote");
    // Only the year of d1 is sent. Month and day filtering happens in parseLine.
    sb.append(";ys=" + c1.get(Calendar.YEAR));
    sb.append(";yz=2");
    sb.append("/csv/");
    return sb.toString();
  }

}
