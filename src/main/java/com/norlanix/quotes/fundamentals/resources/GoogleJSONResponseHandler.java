/*
 * Connects HttpClient to GoogleFinanceJSONResource by holding a page's tickers and listener until
 * the response arrives. A 200 response is read through the platform default charset and passed to
 * the owner's parseResponse, which delivers the quotes to the listener. Any other status, or an
 * IOException during parsing, is rethrown as a DownloadException. On success the return value is
 * null.
 */
package com.norlanix.quotes.fundamentals.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import app.ui.DownloadException;
import app.ui.ResponseHandler;
import com.norlanix.quotes.fundamentals.FundamentalsQuoteListener;

class GoogleJSONResponseHandler implements ResponseHandler {

    final List tickers;
    final FundamentalsQuoteListener collector;
    final GoogleFinanceJSONResource owner;

    GoogleJSONResponseHandler(GoogleFinanceJSONResource owner, List tickers,
            FundamentalsQuoteListener collector) {
        this.owner = owner;
        this.tickers = tickers;
        this.collector = collector;
    }

    public String handleResponse(int statusCode, InputStream in) throws DownloadException {
        if (statusCode != 200) {
            throw new DownloadException("Got status code of " + statusCode + " from GoogleFinance!");
        } else {
            BufferedReader rdr = new BufferedReader(new InputStreamReader(in));
            try {
                owner.parseResponse(this.tickers, rdr, this.collector);
            } catch (IOException e) {
                throw new DownloadException("Problem parsing GoogleJSONFundamentals.", e);
            }
        }
        return null;
    }

    @Override
    public Object readResponse(int resultCode, InputStream response) throws DownloadException {
        return handleResponse(resultCode, response);
    }

}
