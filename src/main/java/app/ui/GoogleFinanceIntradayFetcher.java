/*
 * Downloads intraday prices for one symbol from Google Finance's getprices endpoint and feeds each
 * parsed bar to a QuoteSink. fetchData builds the request path, sends the request with fixed
 * timeouts and headers, and hands the body to a GoogleIntradayCallback, which calls parseResponse
 * on a 200 reply. parseResponse first reads up to the first TIMEZONE_OFFSET line, then handles the
 * remaining lines one by one. A later offset line switches the zone, and any other non-blank line
 * goes to parseQuoteLine. parseQuoteLine returns the base time that following relative lines build
 * on.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class GoogleFinanceIntradayFetcher extends AbstractFetcher {

	private static final Logger LOG = LoggerFactory
			.getLogger(GoogleFinanceIntradayFetcher.class);
	private static final Pattern COMMA_PATTERN = Pattern.compile(",");

	@Override
	public int getLookbackDays(Period period) {
		switch (period) {
		case DAY_1:
			// parseQuoteLine multiplies each relative offset by this value in milliseconds, so
			// every step here is 120000 ms, or two minutes.
			return 120000;
		default:
			return 120000;
		}
	}

	@Override
	protected void fetchData(String symbol, Period period, QuoteSink quoteSink)
			throws HttpException {

		String requestPath = buildRequestPath(symbol, period);

		// A null or blank symbol yields no path, so no request is sent and the sink gets no calls.
		if (requestPath == null) {
			return;
		}

		URL url = UrlBuilder.build("http", "www.google.com", requestPath);
		BaseHttpRequest request = new BaseHttpRequest(url);
		request.setReadTimeout(60000);
		request.setConnectTimeout(5000);
		request.setUserAgent(UrlBuilder.userAgent());
		// The Referer uses the symbol as passed in, not the exchange-mapped form that
		// buildRequestPath uses.
		request.addHeader("Referer", "http://www.google.com/finance?q="
				+ symbol.toLowerCase());
		request.addHeader("Accept-Encoding", "gzip,deflate,sdch");
		LOG.trace(url.toString());

		HttpClient.execute(request, new GoogleIntradayCallback(this, symbol,
				period, quoteSink));

	}

	void parseResponse(String symbol, Period period, BufferedReader reader,
			QuoteSink sink) throws DownloadException {

		// This consumes every line up to and including the first offset line, so the loop below
		// starts after it.
		DateTimeZone timezone = findTimeZone(symbol, reader);

		if (timezone == null) {
			throw new NotFoundException(
					"Intraday quote data not available from GF Getprices for "
							+ symbol);
		}

		TimeZone timeZone = timezone.toTimeZone();
		Date day = null;
		String line;
		try {
			line = reader.readLine();
		} catch (IOException cause) {
			throw new DownloadException("Problem reading data from response.",
					cause);
		}
		try {
			// The timezone variable is reused only to test whether a line is an offset line; quote
			// lines keep the most recent zone.
			for (; line != null; line = reader.readLine()) {
				line = line.trim();
				if (!line.equals("")) {
					timezone = parseTimeZoneLine(line);
					if (timezone == null) {
						day = parseQuoteLine(symbol, period, line, day,
								timeZone, sink);
					} else {
						timeZone = timezone.toTimeZone();
					}
				}
			}
		} catch (IOException cause) {
			throw new DownloadException(
					"Problem reading quote lines from response for symbol, "
							+ symbol, cause);
		}

	}

	Date parseQuoteLine(String symbol, Period period, String line,
			Date baseDay, TimeZone timeZone, QuoteSink sink) {
		String[] values = COMMA_PATTERN.split(line);

		if (values.length != 6) {
			LOG.error("Ignoring badly formatted line ({}): '{}'", symbol, line);
			// Returning the unchanged base keeps later relative lines anchored to the last
			// absolute time.
			return baseDay;
		}
		Date day = null;
		// A field like "a1000" is an absolute time in seconds (1000000 ms) and becomes the new
		// base. A plain n means n steps after the base: with base T, "3" gives T + 3 × 120000 = T
		// + 360000 ms.
		if (values[0].startsWith("a")) {
			day = new Date(Long.valueOf(values[0].substring(1)) * 1000);
			baseDay = day;
		} else {
			day = new Date(baseDay.getTime() + (Long.valueOf(values[0]))
					* getLookbackDays(period));
		}

		try {
			// The time comes from field 0; fields 4, 2, 3 and 1 go to the sink as doubles in that
			// order, and field 5 as a long.
			sink.update(symbol, day, Double.valueOf(values[4]),
					Double.valueOf(values[2]), Double.valueOf(values[3]),
					Double.valueOf(values[1]), Long.valueOf(values[5]),
					timeZone);
		} catch (NumberFormatException nfe) {
			// Only this line is dropped. An "a" line has already moved the base, and that new base
			// is still returned.
			LOG.error(
					"Ignoring line ({}) with incompatible number format: '{}'",
					symbol, line);
		}
		return baseDay;

	}

	/**
	 * Returns null if the body ends without any offset line, which parseResponse reports as
	 * NotFoundException.
	 */
	DateTimeZone findTimeZone(String symbol, BufferedReader reader)
			throws DownloadException {
		try {
			String line = null;
			for (line = reader.readLine(); line != null; line = reader
					.readLine()) {

				DateTimeZone timezone = parseTimeZoneLine(line);

				if (timezone != null) {
					return timezone;
				}
			}
			return null;
		} catch (IOException ioex) {
			throw new DownloadException("Problem reading data from response.",
					ioex);
		}
	}

	DateTimeZone parseTimeZoneLine(String line) {
		if (line.indexOf("TIMEZONE_OFFSET=") != -1) {
			// The offset is in minutes: 330 gives 5 h 30 min and -240 gives -4 h 0 min.
			int timeZoneOffset = Integer
					.valueOf(line.substring(line.indexOf("=") + 1));
			return DateTimeZone
					.forOffsetHoursMinutes((timeZoneOffset / 60), (timeZoneOffset % 60));
		}
		return null;
	}

	String buildRequestPath(String symbol, Period period) {
		if (symbol == null || symbol.trim().equals("")) {
			return null;
		}
		// When a mapping exists, its value replaces the symbol before the exchange split below.
		String exMapped = ExchangeMaps.getExchange(symbol);
		if (exMapped != null) {
			symbol = exMapped;
		}
		String q = null;
		String x = null;

		// A colon separates exchange and ticker: "NASDAQ:GOOG" gives q=GOOG&x=NASDAQ, and these
		// parts are not encoded. Without a colon the whole symbol is URL-encoded into q.
		int exchangeIdIndex = symbol.indexOf(":");
		if (exchangeIdIndex == -1) {
			q = "q=" + UrlBuilder.encode(symbol);
			x = "";
		} else {
			q = "q=" + symbol.substring(exchangeIdIndex + 1);
			x = "&x=" + symbol.substring(0, exchangeIdIndex);
		}
		String p = null;
		String i = null;
		// DAY_1 asks for p=1d and any other period asks for 5d; the interval i is 120 in both
		// cases.
		switch (period) {
		case DAY_1:
			p = "1d";
			i = "120";
			break;
		default:
			p = "5d";
			i = "120";
			break;
		}

		// The current time in milliseconds is appended as ts, so the URL changes with every call.
		DateTime today = new DateTime();
		return "/finance/getprices?" + q + x + "&i=" + i + "&p=" + p
				+ "&f=d,c,v,o,h,l&df=cpct&auto=1&ts=" + today.getMillis();
	}
}
