/*
 * Fetches daily FX bars of one currency pair from Dukascopy and feeds them through the base
 * class's CSV parser into the sink. doFetch builds the URL with buildUrlPath, sends it through
 * HttpClient, and the response handler checks the status before parsing.
 */
package com.norlanix.quotes.historical.resources;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.BaseHttpRequest;
import app.ui.DownloadException;
import app.ui.HttpClient;
import app.ui.HttpException;
import app.ui.NotFoundException;
import app.ui.ResponseHandler;
import app.ui.ThreadLocalSimpleDateFormat;
import app.ui.UrlBuilder;
import com.norlanix.quotes.historical.HistoricalQuoteSink;

/**
 * Historical daily FX rates of currency pairs ("EURUSD=X") from Dukascopy's CSV export.
 */
public class DukascopyQuoteFetcher extends AbstractQuoteFetcher {

  private static final Logger log = LoggerFactory.getLogger(DukascopyQuoteFetcher.class);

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
        // A 404 becomes NotFoundException, which fetch counts as the source having answered. Any
        // other status but 200 becomes DownloadException.
        if(status == 404) {
          throw new NotFoundException("Got status code of 404 from Dukascopy for " + symbol);
        } else if(status != 200) {
          throw new DownloadException("Got status code of " + status + " from Dukascopy for " + symbol);
        }
        // Dates are parsed as yyyy-MM-dd because the URL asks for DF=Y-m-d. The URL's split=coma
        // matches the comma split in parseCsvLine.
        parseCsv(symbol, start, end, dateFormat.get(),
            new BufferedReader(new InputStreamReader(in)), sink);
        return null;
      }
    });
  }

  /**
   * "EURUSD=X" from 2015-01-02 to 2015-01-31 asks for 30 daily bars of EURUSD starting 01.02.2015.
   */
  String buildUrlPath(String symbol, Date start, Date end) {
    // Only a trailing "=X" is removed, so "EURUSD=X" becomes "EURUSD"; other symbols are sent as
    // they are.
    String pair = symbol.endsWith("=X") ? symbol.substring(0, symbol.length() - 2) : symbol;
    // Whole days between the two instants, truncated, plus one so that both end days count. Start
    // and end at the same instant give 1, while start at noon and end at midnight one and a half
    // days later give 1 + 1 = 2.
    long days = TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime()) + 1;
    return "/freeApplets/exp/exp.php?fromD=" + requestDateFormat.get().format(start)
        + "&np=" + days + "&interval=1D&DF=Y-m-d&Stock=" + UrlBuilder.encode(pair)
        + "&endSym=unix&split=coma";
  }

}
