/*
 * Maps the RSS response status: 400 to 499 becomes NotFoundException, and any other non-200
 * status, such as 500, becomes DownloadException. A 200 passes the body to the fetcher's
 * parseFeed; items reach the listener, so null is returned.
 */
package app.ui;

import java.io.InputStream;
import java.net.URL;

class RssResponseHandler implements ResponseHandler {
  final URL url;
  final String symbol;
  final NewsFeedHandler listener;
  final RssFeedFetcher owner;

  RssResponseHandler(RssFeedFetcher owner, URL url, String symbol, NewsFeedHandler listener) {
    this.owner = owner;
    this.url = url;
    this.symbol = symbol;
    this.listener = listener;
  }

  @Override
  public String readResponse(int status, InputStream in)
      throws HttpException {
    if (status >= 400 && status <= 499) {
      throw new NotFoundException("Got status code of " + status
          + " for RSS Feed: " + url.toString());
    } else if (status != 200) {
      throw new DownloadException("Got status code of " + status
          + " for RSS Feed:" + url.toString());
    }

    owner.parseFeed(symbol, in, listener);
    return null;
  }

}
