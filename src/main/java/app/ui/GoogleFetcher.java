package app.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.math.fraction.Fraction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.DateTime;

public class GoogleFetcher extends HistoricalActionsFetcher {

  private static final Logger LOG = LoggerFactory.getLogger(GoogleFetcher.class);

  /**
   * Without DOTALL, '.' does not match line breaks, so matches() fails on input that contains any.
   * The greedy groups take the last corp_actions:" and the last }]" after it.
   */
  private final Pattern CORP_ACTIONS_PATTERN = Pattern.compile("^.*corp_actions:\"(.*\\}\\])\".*$");
  
  /**
   * <p>
   * Override of @link{HistoricalActionsFetcher#fetch(String)} for Google
   * Finance historical stock actions.
   * </p>
   * 
   * @param symbol {@inheritDoc}
   * @param sink
   *  {@inheritDoc}
   *
   * @throws HttpException
   *  {@inheritDoc}
   */
  @Override
  protected void fetch(final String symbol, ActionSink sink) throws HttpException {
    fetchFromGoogle(symbol, sink);
  }

  /**
   * <p>
   * Fetches stock actions from Google Finance.
   * </p>
   * 
   * @param symbol
   *          The symbol to use in the lookup.
   * @param sink 
   *          Listener for parsed actions.
   * @throws HttpException
   *         Thrown in the event of a problem in any of the URL parsing, remote
   *         access, or content parsing related to URL access.
   */
  private void fetchFromGoogle(final String symbol, ActionSink sink)
      throws HttpException {
    // A symbol that is neither mapped nor special makes no request and adds nothing to the sink.
    final String exchange = toGoogleSymbol(symbol);
    if (null == exchange) {
      return;
    }
    
    URL url = UrlBuilder.buildUrl("http", "www.google.com",
        "/finance?q=" + UrlBuilder.encode(exchange));
    
    BaseHttpRequest request = new BaseHttpRequest(url);
    // Timeouts are 60000 ms to read and 5000 ms to connect, set on this request directly.
    request.setReadTimeout(60*1000);
    request.setConnectTimeout(5*1000);
    request.setUserAgent(UrlBuilder.googleUserAgent());
    
    request.addHeader("Referer", "http://www.google.com/finance");

    // The cookie value is sent verbatim and does not depend on the symbol.
    request
        .addHeader(
            "Cookie",
            "$Version=0; SC=RV=694653:CC=0-1-2-37-4-30-31-10-11-12-13-5-35-14-15-16-26-27-28-29-7-8-17-18-22-20-6-21-9-24-25-36:CCC=0-1-2-37-4-30-31-10-11-12-13-5-14-15-16-26-27-28-29-7-8-17-18-22-20-6-21-9-24-25-36:ED=us");
    request.addHeader("Accept-Encoding", "gzip,deflate,sdch");

    LOG.trace("GF-Hist-CA: {}", url.toString());

    // Parsing happens inside the handler, which calls back into parseResponse on this instance.
    HttpClient.execute(request, new GoogleResponseHandler(this, symbol, sink));
  }

  /**
   * <p>
   * Turns a normalized ticker symbol into the symbol format expected by Google
   * Finance.
   * </p>
   * 
   * @param symbol
   *          The ticker symbol to be converted.
   * @return The Google Finance compatible ticker symbol, or <code>null</code>
   *         if no conversion was possible.
   */
  private String toGoogleSymbol(final String symbol) {
    // A mapped exchange symbol takes priority. Special symbols are sent to Google unchanged.
    if (ExchangeMaps.hasSymbol(symbol)) {
      return ExchangeMaps.getExchange(symbol);
    } else if (ExchangeMaps.isSpecialSymbol(symbol)) {
      return symbol;
    } else {
      return null;
    }
  }
  
  /**
   * Parses the Google Finance response, creating appropriate model objects from
   * each line of data.
   * 
   * @param symbol
   *          The ticker symbol.
   * @param sink 
   *          Listener for parsed actions.
   * @param reader
   *          The response.
   * @throws IOException
   *         Thrown in the event of a problem reading data from the response
   *         input stream.
   */
  void parseResponse(String symbol, final BufferedReader reader, ActionSink sink)
      throws IOException {
    // No data, or no corp_actions match, ends quietly with nothing added to the sink.
    String data = ExchangeMaps.readGoogleFinanceData(reader);
    if (data != null) {
      String actions = parseCorpActions(data);
      if (actions != null) {
        parseActions(symbol, actions, sink);
      }
    }
  }

  String parseCorpActions(String headerOutput) {
    Matcher m = CORP_ACTIONS_PATTERN.matcher(headerOutput);
    if (!m.matches()) {
      LOG.debug("No corp_actions found!");
      return null;
    }
    String actions = m.group(1);
    // Every backslash is removed, not only escape sequences. For example \"_type\" becomes "_type"
    // before JSON parsing.
    actions = actions.replace("\\", "");
    return actions;
  }

  private void parseActions(String symbol, String actionJson, ActionSink sink) {
    // Only JSON objects are read. Entries with no _type, or with a type other than
    // split or dividend, are skipped.
    JsonArray actions = (JsonArray) JsonParser.parseString(actionJson);
    Iterator<JsonElement> iter = actions.iterator();
    while (iter.hasNext()) {
      JsonElement element = iter.next();
      if (element.isJsonObject()) {
        JsonObject action = element.getAsJsonObject();
        JsonElement _type = action.get("_type");
        if (_type != null) {
          // Lowercased so that "Split" or "DIVIDEND" also match.
          String actionType = _type.getAsString().toLowerCase();
          if (actionType.equals("split")) {
            emitSplit(symbol, action, sink);
          } else if (actionType.equals("dividend")) {
            emitDividend(symbol, action, sink);
          }
        }
      }
    }
  }

  private void emitDividend(String symbol, JsonObject action, ActionSink sink) {
    HistoricalDividendImpl div = new HistoricalDividendImpl();
    div.setSymbol(symbol);
    div.setKind(DataProvider.GOOGLE);
    // The event date goes through parseDate, so a missing _date leaves the date null instead of
    // failing.
    div.setDividend(Money.parse(action.get("_amount").getAsString()));
    //"_date": seconds after the epoch
    Date date = parseDate(action, "_date");
    div.setDate(date);
    //optional: "_payable_date"
    Date pay_date = parseDate(action, "_payable_date");
    div.setPayDate(pay_date);
    sink.addDividend(div);
  }

  private void emitSplit(String symbol, JsonObject action, ActionSink sink) {
    HistoricalSplitImpl split = new HistoricalSplitImpl();
    split.setSymbol(symbol);
    split.setKind(DataProvider.GOOGLE);
    
    int oshares = action.get("_old_shares").getAsInt();
    int nshares = action.get("_new_shares").getAsInt();
    Fraction ratio = new Fraction(oshares, nshares);
    split.setRatio(new Money(ratio.doubleValue()));
    split.setDate(parseDate(action, "_date"));
    sink.addSplit(split);
  }

  /**
   * Returns null when the key is absent. The value is whole seconds, scaled to milliseconds, so
   * 86400 becomes 86400000.
   */
  private Date parseDate(JsonObject action, String date) {
    JsonElement _date = action.get(date);
    if (_date == null) return null;
    long seconds = _date.getAsLong();
    seconds *= 1000;
    DateTime calDate = new DateTime(seconds);
    Date time = calDate.withTime(0, 0, 0, 0).toDate();
    return time;
  }

}
