/*
 * Passes the HTTP client's response to the CSV fetcher: any status other than 200 fails the
 * download with a DownloadException, otherwise the whole body goes to the owner's parseStream
 * together with the listener given at construction.
 */
package com.norlanix.quotes.live.resources;

import com.norlanix.quotes.live.LiveQuoteListener;

import java.io.InputStream;

import app.ui.DownloadException;
import app.ui.ResponseHandler;

class YahooCsvResponseHandler implements ResponseHandler {
  final YahooCsvQuoteFetcher owner;
  final LiveQuoteListener callback;

  YahooCsvResponseHandler(YahooCsvQuoteFetcher owner,
                          LiveQuoteListener callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public Object readResponse(int statusCode, InputStream stream)
      throws DownloadException {
    if (statusCode != 200) {
      throw new DownloadException("Got status code of "
          + statusCode + " from YahooFinance!");
    }
    owner.parseStream(stream, callback);
    return null;
  }
}
