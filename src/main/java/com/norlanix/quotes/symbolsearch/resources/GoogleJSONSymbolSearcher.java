/*
 * Sends a symbol expression to Google Finance's match query and turns the JSON reply into search
 * results. doSearch builds the URL from buildQueryPath, sets the timeouts, user agent and referer,
 * and hands the request to HttpClient together with a GoogleResponseHandler. On a 200 response
 * that handler calls back into parseStream. parseStream reads the body through parseResults, which
 * checks the body's shape, cuts out the matches array and maps it with Gson, then adds to the sink
 * each result whose symbol is non-empty.
 */
package com.norlanix.quotes.symbolsearch.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import com.google.gson.GsonBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.DownloadException;
import app.ui.HttpClient;
import app.ui.HttpException;
import app.ui.BaseHttpRequest;
import app.ui.ResourceConfig;
import app.ui.StringAdapter;
import app.ui.UrlBuilder;

import com.norlanix.quotes.symbolsearch.SearchResultSink;

/**
 * Searcher for Google search
 */
public class GoogleJSONSymbolSearcher extends BaseSymbolSearcher {

  private static final Logger log = LoggerFactory.getLogger(GoogleJSONSymbolSearcher.class);

  @Override
  public void setConfig(ResourceConfig config) {
    // Only delegates to the base class.
    super.setConfig(config);
  }

  public void doSearch(String expression, SearchResultSink resultSink) throws HttpException {
    
    URL url;
    try {
      // A MalformedURLException while building the URL is rethrown as a DownloadException.
      url = new URL("http",
                    "www.google.com",
                    buildQueryPath(expression));
      log.trace("SS URL={}", url.toString());

    } catch (MalformedURLException e1) {
      throw new DownloadException("Could not build URL for Yahoo scraper.", e1);
    }
    BaseHttpRequest request = new BaseHttpRequest(url);
    // Both timeouts are set here to 2000 ms.
    request.setReadTimeout(2000);
    request.setConnectTimeout(2000);
    request.setUserAgent(UrlBuilder.defaultUserAgent());
    request.addHeader("Referer", "http://www.google.com/finance");
    // Results reach resultSink through the handler's call to parseStream, not through a return
    // value of this method.
    HttpClient.execute(request, new GoogleResponseHandler(this,
                                                             resultSink,
                                                             expression));
  }

  
  protected void parseStream(InputStream inputStream,
                             SearchResultSink resultSink) throws IOException,
                                                         DownloadException {

    // No charset is given, so InputStreamReader decodes with the platform default.
    BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));

    List<DefaultSearchResult> searchResults = parseResults(rd);

    for (DefaultSearchResult result : searchResults) {
      // Results with a null or empty symbol are skipped; the rest keep the order of the JSON
      // array.
      if (result.getSymbol() != null && ! result.getSymbol().equals("")) {
        resultSink.addResult(result);
      }
    }

  }

  List<DefaultSearchResult> parseResults(BufferedReader rd) throws IOException,
                                                           DownloadException {
    // Lines are joined with no separator, so line breaks in the body are gone before the regex
    // check and substring cuts.
    String line = rd.readLine();
    StringBuilder result = new StringBuilder();
    while (line != null) {
      result.append(line);
      line = rd.readLine();
    }
    String resultString = result.toString();
    // The body must begin with '{', optional whitespace, "matches", ':' and '['. For example,
    // {"matches":[...]} passes, while a body starting with anything else is logged and causes a
    // DownloadException.
    if (!resultString.matches("^\\{\\s*\"matches\"\\s*:\\s*\\[.*$")) {
      log.error("Symbol search result did not start with expected string!\nGot: {}",
                resultString);
      throw new DownloadException("Got incompatible search data format from Google: "
          + resultString);
    }
    // Now just grab array of JSON-object strings
    String jsonArrayString = (resultString.substring(resultString.indexOf("["),
                                                     resultString.lastIndexOf("]") + 1));
    GsonBuilder builder = new GsonBuilder();
    // StringAdapter is used for every String field during deserialization.
    builder.registerTypeAdapter(String.class, new StringAdapter());
    DefaultSearchResult[] results = builder.create().fromJson(jsonArrayString,
                                                                        DefaultSearchResult[].class);

    // Arrays.asList returns a fixed-size list backed by the array.
    List<DefaultSearchResult> searchResults = Arrays.asList(results);
    return searchResults;
  }

  String buildQueryPath(String expression) {
    String queryBase = null;
    // The expression is encoded with UrlBuilder.encode and sent as the q parameter.
    // matchtype=matchall is fixed.
    return "/finance/match?matchtype=matchall&q=" + UrlBuilder.encode(expression);
  }
}
