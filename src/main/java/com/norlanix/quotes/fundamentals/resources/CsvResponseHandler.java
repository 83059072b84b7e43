/*
 * Turns the HTTP response for one Yahoo CSV batch into quotes. On status 200 the body goes to the
 * owner's parseStream, which pushes one update per line to the sink; any other status throws a
 * DownloadException naming the code.
 */
package com.norlanix.quotes.fundamentals.resources;

import java.io.InputStream;
import java.net.HttpURLConnection;

import app.ui.DownloadException;
import app.ui.ResponseHandler;

import com.norlanix.quotes.fundamentals.FundamentalsQuoteListener;

        class CsvResponseHandler implements ResponseHandler {

            final FundamentalsQuoteListener sink;
            final YahooCsvFundamentalsResource owner;

            CsvResponseHandler(YahooCsvFundamentalsResource owner, FundamentalsQuoteListener sink){
                this.owner = owner;
                this.sink = sink;
            }

            public String handleResponse(int statusCode, InputStream in) throws DownloadException {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    // parsing runs in this thread
                    owner.parseStream(in, sink);

                } else {
                    throw new DownloadException("Got status code of "+ statusCode + " from YahooFinance!");
                }
                // The result is always null on success, because quotes reach the caller through
                // the sink rather than through this return value.
                return null;
            }

        @Override
        public Object readResponse(int statusCode, InputStream entity) throws DownloadException {
            // Both entry points share the same status check and parsing.
            return handleResponse(statusCode,entity);
        }
    }
