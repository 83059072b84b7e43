/*
 * Links an HTTP response to GoogleJSONSymbolSearcher.parseStream. A non-200 status raises a
 * DownloadException; otherwise the body is parsed straight into the sink given at construction.
 * Any failure during parsing is rethrown as a DownloadException. On success it returns null,
 * because results travel through the sink.
 */
package com.norlanix.quotes.symbolsearch.resources;

import java.io.IOException;
import java.io.InputStream;

import app.ui.DownloadException;
import app.ui.ResponseHandler;

import com.norlanix.quotes.symbolsearch.SearchResultSink;

class GoogleResponseHandler implements ResponseHandler {

  final GoogleJSONSymbolSearcher searcher;
  final SearchResultSink resultSink;
  final String expression;

  GoogleResponseHandler(GoogleJSONSymbolSearcher searcher,
                        SearchResultSink resultSink,
                        String expression) {
    this.searcher = searcher;
    this.resultSink = resultSink;
    this.expression = expression;
  }

  /**
   * Example: status 404 throws "Got status code of 404 from GoogleFinance!" without reading the
   * stream.
   */
  public String handleResponse(int status, InputStream stream) throws DownloadException {
    if (status != 200) {
      throw new DownloadException("Got status code of " + status
          + " from GoogleFinance!");
    }
    try {
      searcher.parseStream(stream, resultSink);
      return null;
    } catch (IOException e) {
      throw new DownloadException("Could not parse search results from Google.",
                                  e);
    } catch (Throwable e) {
      throw new DownloadException("Some problem (possibly JSON) with symbol search results for " + expression , e);
    }
  }

	@Override
	public Object readResponse(int httpStatus, InputStream inputStream)
			throws DownloadException {
		// The ResponseHandler entry point; it delegates directly to handleResponse.
		return this.handleResponse(httpStatus, inputStream);
	}

}
