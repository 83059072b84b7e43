/*
 * Response handler for one getprices request. It turns HTTP error codes into exceptions. Otherwise
 * it passes the body to the fetcher's parser, together with the symbol, period and sink it was
 * built with.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

class GoogleIntradayCallback implements ResponseHandler {

	final String symbol;
	final Period period;
	final QuoteSink quoteSink;
	final GoogleFinanceIntradayFetcher fetcher;

	GoogleIntradayCallback(GoogleFinanceIntradayFetcher fetcher,
			String symbol, Period period, QuoteSink quoteSink) {
		this.fetcher = fetcher;
		this.symbol = symbol;
		this.period = period;
		this.quoteSink = quoteSink;
	}

	@Override
	public String readResponse(int responseCode, InputStream bodyContent)
			throws DownloadException {

		// Status 400 becomes NotFoundException; any other non-200 status becomes a plain
		// DownloadException below.
		if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
			throw new NotFoundException("Got status code of " + responseCode
					+ " from GF Intraday " + "Getprices for " + symbol);
		}

		if (responseCode != HttpURLConnection.HTTP_OK) {
			throw new DownloadException("Got status code of " + responseCode
					+ " from GF Intraday Getprices for " + symbol);
		}

		// InputStreamReader without a charset argument decodes using the platform default charset.
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				bodyContent));
		fetcher.parseResponse(symbol, period, reader, quoteSink);
		// Quotes reach the sink directly, so the handler returns nothing.
		return null;
	}
}
