/*
 * Downloads daily price history for one symbol from Google's getprices service and writes each
 * quote in range to a HistoricalQuoteSink. doFetch clamps the start with startTime, builds the
 * query with buildUrlPath and lets a GoogleHistoryHandler call back into parseStream. parseStream
 * first consumes lines up to the first TIMEZONE_OFFSET line. It then hands each later line to
 * parseLine, carrying the latest absolute timestamp forward so relative day offsets resolve, and a
 * later TIMEZONE_OFFSET line switches the zone for the lines after it.
 */
package com.norlanix.quotes.historical.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Instant;
import org.joda.time.Years;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.BaseHttpRequest;
import app.ui.DownloadException;
import app.ui.ExchangeMaps;
import app.ui.HttpClient;
import app.ui.HttpException;
import app.ui.NotFoundException;
import app.ui.QuoteException;
import app.ui.UrlBuilder;
import com.norlanix.quotes.historical.HistoricalQuoteSink;

/**
 * Google Finance historical daily prices using the getprices API.
 */
public class GoogleFinanceHistory extends AbstractQuoteFetcher {

  private static final Logger log = LoggerFactory.getLogger(GoogleFinanceHistory.class);
  private static final Pattern commaPattern = Pattern.compile(",");

  private static final DateTime epoch = new DateTime(1970, 1, 1, 0, 0, 0, 0);
  private static final DateTime cutoff = new DateTime(1994, 1, 1, 0, 0, 0, 0); 

  @Override
  protected void doFetch(String symbol, Date start, Date end, HistoricalQuoteSink sink)
      throws HttpException {
    DateTime startCal = startTime(symbol, start);
    DateTime endCal = new DateTime(end);
    String urlPath = buildUrlPath(symbol, startCal);
    if(urlPath == null) return;

    URL url = UrlBuilder.buildUrl("http", "www.google.com", urlPath);
    BaseHttpRequest request = new BaseHttpRequest(url);
    request.setReadTimeout(60000);
    request.setConnectTimeout(5000);
    request.setUserAgent(UrlBuilder.userAgent());
    request.addHeader("Referer", "http://www.google.com/finance?q=" + symbol.toLowerCase());
    request.addHeader("Accept-Encoding", "gzip,deflate,sdch");
    
    log.trace("GF-Hist-GP: {}", url.toString());
    HttpClient.execute(request,
        new GoogleHistoryHandler(this, symbol, startCal, endCal, sink));
  }

  void parseStream(String symbol, DateTime start, DateTime end, BufferedReader br,
      HistoricalQuoteSink sink) throws DownloadException {
    DateTimeZone tz = findTimeZone(symbol, br);
    if(tz == null)
      throw new NotFoundException("Quote data not available from Google getprices for " + symbol);
    // parse the lines until reach "a..." line for timestamp of epoch
    String line;
    // Shadows the static epoch field; holds the last absolute timestamp and stays null until an
    // "a"-prefixed line is read.
    DateTime epoch = null;

    try {
      line = br.readLine();  // get the first line
    } catch(IOException ioe) {
      throw new DownloadException("Problem reading data from response.", ioe);
    }

    try {
      while(line != null) {
        line = line.trim();
        if(!line.equals("")) {
          DateTimeZone tz2 = parseTimeZoneOffset(line);
          if(tz2 == null)
            epoch = parseLine(symbol, start, end, line, epoch, tz, sink);
          else
            tz = tz2;
        }
        line = br.readLine();
      }
    } catch(IOException ioe) {
      throw new DownloadException("Problem reading quote lines from response for symbol, "
          + symbol, ioe);
    }
  }

  /**
   * Example: a date between the two floors is raised to the 1994 cutoff for a symbol without a
   * known exchange, but kept unchanged for a symbol with one.
   */
  DateTime startTime(String symbol, Date date) {
    // !isBefore tests whether the cutoff is at or after the requested date. Any earlier request
    // is raised to 1994-01-01, or to 1970-01-01 for known exchanges.
    if(!ExchangeMaps.isKnownExchange(symbol) && !cutoff.isBefore(date.getTime()))
      return cutoff;
    if(!epoch.isBefore(date.getTime()))
      return epoch;
    return new DateTime(date);
  }
  
  /**
   * A line whose first item starts with "a" holds an absolute timestamp in seconds;
   * otherwise the first item is a day offset from the last such timestamp.
   */
  DateTime parseLine(String symbol, DateTime start, DateTime end, String line,
      DateTime epoch, DateTimeZone tz, HistoricalQuoteSink sink) throws QuoteException {
    // Exactly six fields are needed: the time item, then open, high, low, close and volume as read
    // below; other lines are logged and the base timestamp is returned unchanged.
    String[] items = commaPattern.split(line);
    if(items.length != 6) {
      log.error("Ignoring badly formatted line ({}): '{}'", symbol, line);
      return epoch;
    }

    DateTime quoteDate = null;
    if(items[0].startsWith("a")) {
      // Example: "a1000000000" becomes 1,000,000,000,000 ms and is the new base for the offset
      // lines that follow.
      long t = Long.valueOf(items[0].substring(1)).longValue();
      t *= 1000L;
      quoteDate = new DateTime(t, tz);
      epoch = quoteDate;
    } else {
      long days = Long.valueOf(items[0]).longValue();
      // Example: after that base, an item of "3" adds 3 × 86,400,000 ms, giving a time three days
      // later in the same zone.
      long millis = epoch.getMillis() + (days * 24L * 60L * 60L * 1000L);
      quoteDate = new DateTime(millis, tz);
    }

    Instant qi = quoteDate.toInstant();
    Instant si = start.toInstant();
    Instant ei = end.toInstant();
    // Both bounds are inclusive; an absolute line outside them is skipped but has already updated
    // the base.
    if(si.compareTo(qi) > 0) return epoch;
    if(ei.compareTo(qi) < 0) return epoch;

    try {
      double open = Double.valueOf(items[1]);
      double close = Double.valueOf(items[4]);
      // Zero prices are filled in: close from open, then high and low from open and close; e.g.
      // open 10 with close, high and low all 0 gives 10 for each.
      if(close == 0.0) close = open;
      double high = Double.valueOf(items[2]);
      if(high == 0.0) high = Math.max(open, close);
      double low = Double.valueOf(items[3]);
      if(low == 0.0) low = Math.min(open, close);
      sink.addQuoteSwapped(symbol, qi.toDate(),
          close, high, low, open, Long.valueOf(items[5]));
    } catch(NumberFormatException nfe) {
      // A bad number drops only this line; the base is still returned so later offset lines keep
      // working.
      log.error("Ignoring line ({}) with incompatible number format: '{}'", symbol, line);
      return epoch;
    }

    return epoch;
  }

  /**
   * Reads header lines until the first TIMEZONE_OFFSET line, leaving the reader just after it for
   * parseStream; returns null if none appears, which parseStream turns into NotFoundException.
   */
  DateTimeZone findTimeZone(String symbol, BufferedReader br) throws DownloadException {
    String line = null;
    DateTimeZone tz = null;
    try {
      line = br.readLine();
      while(line != null) {
        tz = parseTimeZoneOffset(line);
        if(tz != null) return tz;
        line = br.readLine();
      }
    } catch(IOException ioe) {
      throw new DownloadException("Problem reading data from response.", ioe);
    }
    return null;
  }

  /**
   * Sample line, "TIMEZONE_OFFSET=-300"
   */
  DateTimeZone parseTimeZoneOffset(String line) {
    // Example: "-300" gives -300 / 60 = -5 hours and -300 % 60 = 0 minutes, a zone five hours
    // behind UTC.
    if(line.indexOf("TIMEZONE_OFFSET=") == -1) return null;
    int offsetSeconds = Integer.valueOf(line.substring(line.indexOf("=") + 1));
    int offsetHours = offsetSeconds / 60;
    int minutes = offsetSeconds % 60;
    return DateTimeZone.forOffsetHoursMinutes(offsetHours, minutes);
  }

  /**
   * Example: "EX:SYM" yields q=SYM&x=EX and a plain symbol yields only q=; an ExchangeMaps
   * mapping, when found, replaces the symbol before the split.
   */
  String buildUrlPath(String symbol, DateTime startDate) {
    String sym = symbol;
    String exchange = ExchangeMaps.getExchange(symbol);
    if(exchange != null)
      sym = exchange;

    String q = null;
    String x = "";
    int e = sym.indexOf(":");
    if(e == -1) {
      q = "q=" + sym;
    } else {
      q = "q=" + sym.substring(e + 1);
      x = "&x=" + sym.substring(0, e);
    }

    DateTime end = new DateTime();
    // Whole years from start to now, capped at 39 and plus one, set the period: a start 10.5 years
    // back asks for p=11Y, one 39 or more years back for p=40Y; i=86400 asks for one-day bars.
    Years diff = Years.yearsBetween(startDate, end);
    int maxYears = 39;
    int years = diff.getYears();
    if(years > maxYears) years = maxYears;
    return "/finance/getprices?" + q + x + "&i=86400&p=" + (years + 1) + "Y&f=d,c,v,o,h,l&df=cpct&auto=1&ts=" 
        + end.getMillis();
  }

}
