/*
 * Queries the Yahoo! Finance autocomplete service and feeds its reply into the sink. doSearch
 * builds the URL from YahooUrls.autocompletePath, sets 2000 ms timeouts, the user agent and the
 * referer, and runs the request with a YahooResponseHandler, which calls parseStream on a 200
 * response. The reply is JSON wrapped in a JavaScript callback. parseStream strips that wrapper
 * from the first line, deserializes the Result array with Gson and adds every entry to the sink.
 */
package com.norlanix.quotes.symbolsearch.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import com.google.gson.Gson;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.BaseHttpRequest;
import app.ui.DownloadException;
import app.ui.HttpClient;
import app.ui.HttpException;
import app.ui.ResourceConfig;
import app.ui.UrlBuilder;
import app.ui.YahooUrls;

import com.norlanix.quotes.symbolsearch.SearchResultSink;

/**
 * Search using json autoc interface
 * 
 * Content looks like:
 * 
 * YAHOO.util.ScriptNodeDataSource.callbacks({ResultSet:
 * {"Query":"IBM","Result":
 * [{"symbol":"IBM","name":"International Business Machines Corporation",
 * "exch":"NYQ","type":"S","exchDisp":"NYSE","typeDisp":"Equity"}]}} );
 * 
 */
public class YahooJSONSymbolSearcher extends BaseSymbolSearcher {

  private static final Logger log = LoggerFactory.getLogger(YahooJSONSymbolSearcher.class);

  @Override
  public void setConfig(ResourceConfig config) {
    super.setConfig(config);
  }

  public void doSearch(String expression, SearchResultSink resultSink) throws HttpException {
    
    URL url;
    try {
      url = new URL("http",
                    "d.yimg.com",
                    YahooUrls.autocompletePath(expression));
      log.trace("SS URL={}", url.toString());
    } catch (MalformedURLException e1) {
      throw new DownloadException("Could not build URL for Yahoo scraper.", e1);
    }
    BaseHttpRequest request = new BaseHttpRequest(url);
    request.setReadTimeout(2000);
    request.setConnectTimeout(2000);
    request.setUserAgent(UrlBuilder.defaultUserAgent());
    request.addHeader("Referer", "http://finance.yahoo.com/");
    HttpClient.execute(request, new YahooResponseHandler(this, resultSink));
  }

  
  public void parseStream(InputStream inputStream, SearchResultSink resultSink)
                      throws IOException, DownloadException {

    BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
    // Only the first line is parsed, so the whole callback must be on that line.
    String line = rd.readLine();
    if (line == null) {
      throw new DownloadException("Got empty response from Yahoo.");
    }
    // On a mismatch, the first line and then the rest of the stream are logged before throwing, so
    // the full unexpected body appears in the log.
    if (!line.startsWith("YAHOO.util.ScriptNodeDataSource.callbacks(")) {
      log.error("Symbol search result did not start with expected string!\n WasL {}",
                line);

      // log the rest of the stream...
      StringBuilder sb = new StringBuilder(line);
      String nextLine;
      while ((nextLine = rd.readLine()) != null) {
        sb.append(nextLine);
      }
      log.error("SS Result={}", sb.toString());

      throw new DownloadException("Got incompatible data format from Yahoo: "
          + line);
    }

    // Keeps the text between the first '(' and the last ')'. For the sample in the class doc this
    // is {ResultSet: {...}} followed by the space before ')'.
    String tempString = line.substring(line.indexOf('(') + 1,
                                                line.lastIndexOf(')'));
    // Drops the outer {ResultSet: wrapper. The sample becomes {"Query":"IBM","Result":[...]}.
    tempString = tempString.substring(tempString.indexOf(':') + 1,
                                      tempString.lastIndexOf('}'));
    // Keeps the text after "Result": up to the last '}', which closes that inner object. This
    // leaves only the JSON array, e.g. [{"symbol":"IBM",...}].
    tempString = tempString.substring(tempString.indexOf("\"Result\":") + "\"Result\":".length(),
                                      tempString.lastIndexOf('}'));
    Gson serializer = new Gson();
    // Plain Gson maps each array entry onto YahooSearchResult by field name.
    YahooSearchResult[] results = serializer.fromJson(tempString, YahooSearchResult[].class);

    for (YahooSearchResult result : results) {
      // Every parsed result is added; unlike the Google searcher, there is no filter on an empty
      // symbol.
      resultSink.addResult(result);
    }

  }

}
