/*
 * Response callback for GoogleFinanceQuoteFetcher: it keeps the symbol, requested Date range and
 * sink of one request and, on status 200, has the owner parse the body as CSV.
 */
package com.norlanix.quotes.historical.resources;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

import app.ui.DownloadException;
import app.ui.NotFoundException;
import app.ui.ResponseHandler;
import com.norlanix.quotes.historical.HistoricalQuoteSink;

class GoogleResponseHandler implements ResponseHandler {
  final String symbol;
  /**
   * Plain Date bounds, passed unchanged to parseCsv, unlike the DateTime bounds
   * GoogleHistoryHandler carries.
   */
  final Date start;
  final Date end;
  final HistoricalQuoteSink sink;
  final GoogleFinanceQuoteFetcher owner;

  GoogleResponseHandler(GoogleFinanceQuoteFetcher owner, String symbol, Date start, Date end,
      HistoricalQuoteSink sink) {
    this.owner = owner;
    this.symbol = symbol;
    this.start = start;
    this.end = end;
    this.sink = sink;
  }

  /**
   * Only status 200 is parsed. Other codes below 400 or from 500 (server errors) raise
   * DownloadException, and 4xx codes raise NotFoundException, so callers can tell an unknown
   * symbol from other failures.
   */
  public Date parseResponse(int status, InputStream in) throws DownloadException {
    if (status < 400 || status >= 500) {
      if (status == 200) {
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        // The date format comes from the owner's static dateFormat field through get(), fetched
        // for each response; the reader decodes with the platform default charset.
        owner.parseCsv(symbol, start, end, GoogleFinanceQuoteFetcher.dateFormat.get(), br, sink);
      } else {
        throw new DownloadException("Got status code of " + status
            + " from Google Finance for " + symbol);
      }
    } else {
      throw new NotFoundException("Got status code (unknown symbol) of " + status
          + " from Google Finance for " + symbol);
    }

    // Always returns null; parsed quotes reach the caller only through the sink.
    return null;
  }

  @Override
  public Object readResponse(int status, InputStream in) throws DownloadException {
    return parseResponse(status, in);
  }

}
