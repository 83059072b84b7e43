/*
 * Handles one Yahoo chart response for a single action type. A 404 becomes NotFoundException and
 * any other non-200 status a DownloadException. A 200 wraps the body in a default-charset reader,
 * and YahooChartFetcher.parseResponse sends the parsed lines to the sink. The stored type tells
 * the parser which line layout to expect.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

class YahooResponseHandler2 implements ResponseHandler {
  
  final ActionType2 type;
  final String symbol;
  final ActionSink listener;
  final YahooChartFetcher owner;
  
  YahooResponseHandler2(YahooChartFetcher owner,
      ActionType2 type,
      final String symbol,
      final ActionSink listener) {
    this.owner = owner;
    this.type = type;
    this.symbol = symbol;
    this.listener = listener;
  }

  @Override
  public String readResponse(final int code, final InputStream in)
      throws DownloadException {
    // Only 404 counts as not found; other 4xx codes, such as 403, become DownloadException.
    if (code == 404) {
      throw new NotFoundException("Got status code of 404 from YahooFinance CharAPI ("+type+") for " + symbol);
    } else if (code != 200) {
      throw new DownloadException("Got status code of " + code
          + " from YahooFinance ChartAPI ("+type+") for " + symbol);
    }
    final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
    owner.parseResponse(symbol, type, reader, listener);
    return null;
  }
}
