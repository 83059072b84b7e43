/*
 * Links an HTTP response to YahooJSONSymbolSearcher.parseStream. A non-200 status raises a
 * DownloadException; otherwise the body is parsed straight into the sink given at construction. It
 * returns null, because results travel through the sink.
 */
package com.norlanix.quotes.symbolsearch.resources;

import java.io.IOException;
import java.io.InputStream;

import app.ui.DownloadException;
import app.ui.ResponseHandler;

import com.norlanix.quotes.symbolsearch.SearchResultSink;

class YahooResponseHandler implements ResponseHandler {

  final YahooJSONSymbolSearcher searcher;
  final SearchResultSink resultSink;

  YahooResponseHandler(YahooJSONSymbolSearcher searcher,
                       SearchResultSink resultSink) {
    this.searcher = searcher;
    this.resultSink = resultSink;
  }

  public String handleResponse(int status, InputStream stream) throws DownloadException {
    // A non-200 status fails before the body is read.
    if (status != 200) {
      throw new DownloadException("Got status code of " + status
          + " from YahooFinance!");
    }
    try {
      searcher.parseStream(stream, resultSink);
      return null;
    } catch (IOException e) {
      throw new DownloadException("Problem parsing search Yahoo Finance results.",
                                  e);
    }
  }

	@Override
	public Object readResponse(int httpStatus, InputStream inputStream)
			throws DownloadException {
		// The ResponseHandler entry point; it delegates directly to handleResponse.
		return this.handleResponse(httpStatus, inputStream);
	}

}
