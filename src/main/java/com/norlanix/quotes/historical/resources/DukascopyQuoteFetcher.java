package com.norlanix.quotes.historical.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.BaseHttpRequest;
import app.ui.DateUtil;
import app.ui.DownloadException;
import app.ui.HttpClient;
import app.ui.HttpException;
import app.ui.NotFoundException;
import app.ui.QuoteException;
import app.ui.ResponseHandler;
import app.ui.ThreadLocalSimpleDateFormat;
import app.ui.UrlBuilder;
import com.norlanix.quotes.historical.HistoricalQuoteSink;

/**
 * Historical daily FX rates of currency pairs ("EURUSD=X") from Dukascopy's CSV export.
 */
public class DukascopyQuoteFetcher extends AbstractQuoteFetcher {

  private static final Logger log = LoggerFactory.getLogger(DukascopyQuoteFetcher.class);

  private static final Pattern commaPattern = Pattern.compile(",");
  private static final ThreadLocalSimpleDateFormat requestDateFormat
      = new ThreadLocalSimpleDateFormat("MM.dd.yyyy", Locale.US);
  private static final ThreadLocalSimpleDateFormat dateFormat
      = new ThreadLocalSimpleDateFormat("yyyy-MM-dd", Locale.US);

  @Override
  protected void doFetch(String symbol, Date start, Date end, HistoricalQuoteSink sink)
      throws HttpException {
    URL url = UrlBuilder.buildUrl("http", "www.dukascopy.com", buildUrlPath(symbol, start, end));
    BaseHttpRequest request = new BaseHttpRequest(url);
    request.setReadTimeout(60000);
    request.setConnectTimeout(5000);
    request.setUserAgent(UrlBuilder.userAgent());
    request.addHeader("Referer", "http://www.dukascopy.com/");

    log.trace("DC-Hist: {}", url.toString());
    HttpClient.execute(request, new ResponseHandler<Object>() {
      @Override
      public Object readResponse(int status, InputStream in) throws HttpException {
        if(status == 404) {
          throw new NotFoundException("Got status code of 404 from Dukascopy for " + symbol);
        } else if(status != 200) {
          throw new DownloadException("Got status code of " + status + " from Dukascopy for " + symbol);
        }
        parseStream(symbol, start, end, new BufferedReader(new InputStreamReader(in)), sink);
        return null;
      }
    });
  }

  /**
   * "EURUSD=X" from 2015-01-02 to 2015-01-31 asks for 30 daily bars of EURUSD starting 01.02.2015.
   */
  String buildUrlPath(String symbol, Date start, Date end) {
    String pair = symbol.endsWith("=X") ? symbol.substring(0, symbol.length() - 2) : symbol;
    long days = TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime()) + 1;
    return "/freeApplets/exp/exp.php?fromD=" + requestDateFormat.get().format(start)
        + "&np=" + days + "&interval=1D&DF=Y-m-d&Stock=" + UrlBuilder.encode(pair)
        + "&endSym=unix&split=coma";
  }

  /**
   * The first line is the header "Date,Open,High,Low,Close,Volume"; rows outside start..end are
   * dropped.
   */
  void parseStream(String symbol, Date start, Date end, BufferedReader br,
      HistoricalQuoteSink sink) throws DownloadException {
    String line;
    try {
      line = br.readLine();
    } catch(IOException ioe) {
      throw new DownloadException("Got exception reading first line (" + symbol + ") of InputStream.", ioe);
    }
    if(line == null || !line.startsWith("Date,Open,High,Low,Close,Volume")) {
      throw new NotFoundException("No rates found in response from Dukascopy for " + symbol);
    }

    try {
      while((line = br.readLine()) != null) {
        line = line.trim();
        if(!line.equals(""))
          parseLine(symbol, start, end, line, sink);
      }
    } catch(IOException ioe) {
      throw new DownloadException("Got exception reading from InputStream.", ioe);
    }
  }

  boolean parseLine(String symbol, Date start, Date end, String line, HistoricalQuoteSink sink)
      throws QuoteException {
    String[] items = commaPattern.split(line);
    if(items.length != 6) {
      log.error("Ignoring badly formatted line ({}): '{}'", symbol, line);
      return false;
    }

    try {
      Date date = dateFormat.get().parse(items[0]);
      if(DateUtil.isBefore(date, DateUtil.startOfDay(start)) || date.after(end)) {
        return false;
      }
      sink.addQuoteOhlc(symbol, date,
          Double.parseDouble(items[1]),
          Double.parseDouble(items[2]),
          Double.parseDouble(items[3]),
          Double.parseDouble(items[4]),
          (long) Double.parseDouble(items[5]));
      return true;
    } catch(NumberFormatException nfe) {
      log.error("Ignoring line ({}) with incompatible number format: '{}'", symbol, line);
    } catch(ParseException pe) {
      log.error("Ignoring line ({}) with incompatible date format: '{}'", symbol, line);
    }
    return false;
  }

}
