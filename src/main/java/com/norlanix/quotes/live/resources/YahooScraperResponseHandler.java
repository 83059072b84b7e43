/*
 * Handles one scraped quote page: a status other than 200 throws a DownloadException naming the
 * symbol; otherwise it reports a working connection, has the scraper parse the HTML and sends the
 * resulting quote to the listener.
 */
package com.norlanix.quotes.live.resources;

import com.norlanix.quotes.live.LiveQuoteListener;
import com.norlanix.quotes.live.Quote;

import java.io.IOException;
import java.io.InputStream;

import app.ui.ConnectionStatus;
import app.ui.DownloadException;
import app.ui.ResponseHandler;

class YahooScraperResponseHandler implements ResponseHandler {
  final YahooScraperQuoteFetcher scraper;
  final String symbol;
  final LiveQuoteListener listener;

  YahooScraperResponseHandler(YahooScraperQuoteFetcher scraper,
                              String symbol,
                              LiveQuoteListener listener) {
    this.scraper = scraper;
    this.symbol = symbol;
    this.listener = listener;
  }

  @Override
  public Object readResponse(int statusCode, InputStream stream)
      throws DownloadException {
    if (statusCode != 200) {
      throw new DownloadException("Got status code of " + statusCode
          + " from YahooFinance for symbol, "
          + symbol);
    }

    // The connection is reported as working before parsing, so a page that fails to parse still
    // counts as a successful connection.
    scraper.notifyAsync(ConnectionStatus.CONNECTION_OK);

    Quote quote = null;
    try {
      quote = scraper.parseQuotePage(stream, symbol);
    } catch (IOException e) {
      // Read errors from the page stream are wrapped so they reach the HTTP client as a
      // DownloadException.
      throw new DownloadException("Problem scraping Yahoo.", e);
    }

    if (quote != null) {
      listener.onQuote(quote);
    }

    return null;
  }
}
