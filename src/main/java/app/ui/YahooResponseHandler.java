/*
 * Turns an HTTP response into dividends: 404 and other non-200 codes become exceptions, and a 200
 * body is parsed by the fetcher straight into the sink.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

class YahooResponseHandler implements ResponseHandler {
    final String symbol;
    final DividendSink sink;
    final YahooDividendFetcher fetcher;

    YahooResponseHandler(YahooDividendFetcher fetcher, String symbol, DividendSink sink) {
        this.fetcher = fetcher;
        this.symbol = symbol;
        this.sink = sink;
    }

    public String readResponse(int statusCode, InputStream inputStream) throws DownloadException {
        if (statusCode == 404) {
            // NotFoundException extends DownloadException, so callers can handle a 404 apart from
            // other failures or catch both together.
            throw new NotFoundException("Got status code of 404 from YahooFinance!");
        } else if (statusCode != 200) {
            throw new DownloadException("Got status code of " + statusCode + " from YahooFinance!");
        } else {
            // Decodes with the platform default charset; returns null because the results go to
            // the sink.
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            fetcher.parseStream(symbol, in, sink);
            return null;
        }
    }
}
