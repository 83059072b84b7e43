/*
 * Response callback for YahooCsvHistory: on status 200 it passes the body to the owner's
 * parseStream, which writes quotes to the sink.
 */
package com.norlanix.quotes.historical.resources;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.ui.DownloadException;
import app.ui.NotFoundException;
import app.ui.ResponseHandler;
import com.norlanix.quotes.historical.HistoricalQuoteSink;

class YahooCsvHandler implements ResponseHandler {
  final String symbol;
  final HistoricalQuoteSink sink;
  final YahooCsvHistory owner;

  YahooCsvHandler(YahooCsvHistory owner, String symbol, HistoricalQuoteSink sink) {
    this.owner = owner;
    this.symbol = symbol;
    this.sink = sink;
  }

  public String parseResponse(int status, InputStream in)
      throws DownloadException {
    // Only 404 becomes NotFoundException; any other non-200 code, including other 4xx codes, is a
    // DownloadException, unlike the Google handlers.
    if(status == 404) {
      throw new NotFoundException("Got status code of 404 from YahooFinance! for " + symbol);
    } else if(status != 200) {
      throw new DownloadException("Got status code of " + status + " from YahooFinance!");
    }
    // Decodes with the platform default charset.
    BufferedReader br = new BufferedReader(new InputStreamReader(in));
    owner.parseStream(symbol, br, sink);
    // Null is returned; results travel through the sink.
    return null;
  }

  @Override
  public Object readResponse(int status, InputStream in) throws DownloadException {
    return parseResponse(status, in);
  }

}
