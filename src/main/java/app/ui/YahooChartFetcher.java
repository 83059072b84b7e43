/*
 * Downloads a symbol's dividend and split history as CSV from the Yahoo chart API, with one
 * request per action type, each starting at a fixed year. Each response is read by skipping header
 * lines that contain a colon, then parsing every non-empty line as comma-separated fields. A line
 * with the wrong field count, a bad date or malformed split numbers is logged and skipped, while
 * read failures abort with DownloadException. Dividends carry a date and an amount; splits carry a
 * ratio of field 1 over field 2.
 */
package app.ui;

import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.commons.math.fraction.Fraction;
import org.apache.commons.math.fraction.FractionConversionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.DateTime;
import org.joda.time.Years;

public class YahooChartFetcher extends HistoricalActionsFetcher {
  
  private static final Logger LOG = LoggerFactory.getLogger(YahooChartFetcher.class);
  
  private static final Pattern COMMA_PATTERN = Pattern.compile(",");
  
  
  @Override
  public void setConfig(final ResourceConfig config) {
    super.setConfig(config);
  }


  @Override
  protected void fetch(final String symbol, ActionSink sink)
      throws HttpException {
    DateTime startDate = new DateTime(1950, 1, 1, 0, 0, 0, 0);
    // Dividends are requested before splits. An HttpException from the dividend request propagates
    // out, so no split request is made.
    fetchType(symbol, ActionType2.DIVIDEND, startDate, sink);
    fetchType(symbol, ActionType2.SPLIT, startDate, sink);
  }
  
  protected void fetchType(final String symbol, final ActionType2 type,
      final DateTime fetchStartDate, ActionSink sink)
      throws HttpException {
    String urlPath = buildUrlPath(symbol, type, fetchStartDate);
    if (urlPath == null) {
      return;
    }
    URL url = UrlBuilder.buildUrl("http", "chartapi.finance.yahoo.com", urlPath);

    BaseHttpRequest request = new BaseHttpRequest(url);
    request.setReadTimeout(60 * 1000);
    request.setConnectTimeout(5 * 1000);
    request.setUserAgent(UrlBuilder.defaultUserAgent());
    // The Referer uses the lowercased symbol, the same case the URL path uses.
    request.addHeader("Referer", "http://finance.yahoo.com/echarts?s=" + symbol.toLowerCase());
    request.addHeader("Accept-Encoding", "gzip,deflate,sdch");

    LOG.trace("YF-Hist-CAct: {}", url.toString());

    HttpClient.execute(request, new YahooResponseHandler2(this, type, symbol, sink));
  }


  public void parseResponse(final String symbol, ActionType2 type, 
      final BufferedReader reader, ActionSink sink) throws DownloadException {
    String firstLine;
    try {
      // Reads past the header lines first; a null result skips the loop below, leaving nothing to
      // parse.
      firstLine = readFirstDataLine(reader);
    } catch (IOException e) {
      throw new DownloadException(
          "Problem getting first quote line ("+type+") from reponse for symbol, " + symbol, e);
    }
    String line = firstLine;
    try {
      while (line != null) {
        line = line.trim();
        // Blank or whitespace-only lines are skipped. A bad line only makes parseLine return
        // false, and reading continues.
        if (!line.equals("")) {
          parseLine(symbol, type, line, sink);
        }
        line = reader.readLine();
      }
    } catch (IOException e) {
      throw new DownloadException(
          "Problem reading quote lines from response for symbol, " + symbol, e);
    }
  }


  /**
   * Returns false and adds nothing when the field count differs from type.getCode(), the
   * date in field 0 does not parse, or a split number is malformed.
   */
  boolean parseLine(String symbol, ActionType2 type, String line, ActionSink sink) {
    String[] splits = COMMA_PATTERN.split(line);
    
    // type.getCode() is both the type parameter in the request URL and the expected number of
    // fields per line.
    if (splits.length != type.getCode()) {
      LOG.error("Ignoring badly formatted line ({}): '{}'", 
          new Object[] {symbol, line});
      return false;
    }

    Date date = YahooUrls.parseCompactDate(splits[0]);
    if (date == null) {
      LOG.error("Ignoring line ({}) with incompatible date format: '{}'", 
          new Object[] {symbol, line});
      return false;
    }
    
    switch (type) {
    case DIVIDEND:
      HistoricalDividendImpl dividend = new HistoricalDividendImpl();
      dividend.setDate(date);
      dividend.setKind(DataProvider.YAHOO);
      dividend.setSymbol(symbol);
      dividend.setDividend(Money.parse(splits[1]));
      sink.addDividend(dividend);
      break;
    case SPLIT:
      HistoricalSplitImpl split = new HistoricalSplitImpl();
      split.setDate(date);
      split.setKind(DataProvider.YAHOO);
      split.setSymbol(symbol);
      try {
        // Field 1 goes to the Fraction first and field 2 second. Values 2.0 and 1.0 take the integer path,
        // while 1.5 and 1.0 take the quotient path with 1.5 / 1.0 = 1.5.
        double den = Double.valueOf(splits[1]);
        double num = Double.valueOf(splits[2]);
        // some splits have fractions as the ratio even though it's supposed
        // to be integers
        
        if (den == Math.rint(den) && num == Math.rint(num)) {
          int dden = Double.valueOf(splits[1]).intValue();
          int dnum = Double.valueOf(splits[2]).intValue();
          Fraction ratio = new Fraction(dden, dnum);
          split.setRatio(new Money(ratio.doubleValue()));        
        } else {
          try {
            // Fraction(double) approximates the quotient with a continued fraction: 1.5 over 2 is
            // 0.75, which converts to 3/4.
            Fraction ratio = new Fraction(den / num);
            split.setRatio(new Money(ratio.doubleValue()));
          } catch (FractionConversionException e) {
            // When the Fraction fails to converge, the raw quotient is stored instead, so the split is still
            // emitted.
            LOG.info("Fraction failed to converge: dden={}, dnum={}",
                Double.valueOf(den),
                Double.valueOf(num));
            split.setRatio(new Money(den / num));
          }
        }
          
        sink.addSplit(split);
          
      } catch (NumberFormatException e) {
        LOG.error("Ignoring line ({}) with incompatible number format: '{}'", 
            new Object[] {symbol, line});
        return false;
      }
      break;
    }
    return true;
  }


  String readFirstDataLine(BufferedReader reader) throws IOException {
    // Returns the first line that has no colon, or null if the stream ends first. For lines 'a:b'
    // then 'x,y' it returns 'x,y'.
    String line = reader.readLine();
    while (line != null &&
        line.indexOf(":") != -1) {
      line = reader.readLine();
    }
    return line;
  }

  String buildUrlPath(final String symbol, final ActionType2 type,
      final DateTime startDate) {
    String encodedSymbol = UrlBuilder.encode(symbol.toLowerCase().toLowerCase());
    // Counts only completed years from the start date to now, so 60 years and 5 months gives
    // yz=60.
    Years dateRange = Years.yearsBetween(startDate, new DateTime());
    
    // For symbol ABC this produces /instrument/1.0/abc/chartdata;type=<code>;ys=1950;yz=60/csv/
    // when 60 full years have passed.
    final String urlPath = "/instrument/1.0/" + encodedSymbol + "/chartdata;type=" + type.getCode() + ";" +
        "ys=" + startDate.getYear() + ";" + "yz=" + dateRange.getYears() + "/csv/";
    return urlPath;
  }
}
