/*
 * Response callback for GoogleFinanceHistory: it holds the symbol, clamped date range and sink of
 * one request and, on status 200, passes the body to the owner's parseStream.
 */
package com.norlanix.quotes.historical.resources;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

import org.joda.time.DateTime;

import app.ui.DownloadException;
import app.ui.NotFoundException;
import app.ui.ResponseHandler;
import com.norlanix.quotes.historical.HistoricalQuoteSink;

class GoogleHistoryHandler implements ResponseHandler {
  final String symbol;
  final DateTime start;
  final DateTime end;
  final HistoricalQuoteSink sink;
  final GoogleFinanceHistory owner;

  GoogleHistoryHandler(GoogleFinanceHistory owner, String symbol,
      DateTime start, DateTime end, HistoricalQuoteSink sink) {
    this.owner = owner;
    this.symbol = symbol;
    this.start = start;
    this.end = end;
    this.sink = sink;
  }

  /**
   * Only status 200 is parsed. Other codes below 400 or from 500 (server errors) raise
   * DownloadException, so the next source is tried, and 4xx codes raise NotFoundException.
   */
  public Date parseResponse(int status, InputStream in) throws DownloadException {
    if (status < 400 || status >= 500) {
      if (status == 200) {
        // The reader decodes with the platform default charset; parseStream reads it line by line
        // and sends quotes straight to the sink.
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        owner.parseStream(symbol, start, end, br, sink);
      } else {
        throw new DownloadException("Got status code of " + status
            + " from Google Finance for " + symbol);
      }
    } else {
      throw new NotFoundException("Got status code (unknown symbol) of " + status
          + " from Google Finance for " + symbol);
    }

    // Always null: quotes go to the sink, and this source reports no first-trade date.
    return null;
  }

  @Override
  public Object readResponse(int status, InputStream in) throws DownloadException {
    // The ResponseHandler entry point; it just forwards to parseResponse.
    return parseResponse(status, in);
  }

}
