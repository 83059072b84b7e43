/*
 * Handles the Google Finance HTTP response. Any status other than 200 becomes a DownloadException;
 * otherwise the body goes to GoogleFetcher.parseResponse, which pushes the parsed actions to the
 * sink.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class GoogleResponseHandler implements ResponseHandler {
  
  final String symbol;
  final ActionSink listener;
  final GoogleFetcher owner;

  GoogleResponseHandler(GoogleFetcher owner, String symbol,
      ActionSink listener) {
    this.owner = owner;
    this.symbol = symbol;
    this.listener = listener;
  }
  @Override
  public String readResponse(final int code, final InputStream in)
      throws DownloadException {
    if (code != 200) {
      throw new DownloadException("Got status code of " + code
          + " from Google Finance!");
    }
    // An InputStreamReader built without a charset decodes with the platform default charset.
    final BufferedReader r = new BufferedReader(
        new InputStreamReader(in));
    try {
      owner.parseResponse(symbol, r, listener);
    } catch (IOException e) {
      throw new DownloadException("Problem parsing out company actions from Google JSON.", e);
    }
    // Results reach the caller through the sink, so no string is returned.
    return null;
  }
}
