/*
 * Downloads intraday quotes for one symbol as CSV from Yahoo's chart API and pushes each parsed
 * bar into a QuoteSink. fetchData builds the path and sends the request, and
 * YahooChartIntradayCallback checks the status before calling readQuotes. readQuotes reads the
 * header in stages over one shared reader. readTimeZone consumes lines up to the gmtoffset entry,
 * or throws on an errorid entry. skipHeaderLines then passes over any remaining lines that contain
 * a colon. The loop parses each remaining non-blank line, reusing one Calendar for every line.
 */
package app.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class YahooChartIntradayFetcher extends AbstractFetcher {
	
	private static final Logger LOG = LoggerFactory.getLogger(
			YahooChartIntradayFetcher.class);
	private static final Pattern COMMA_PATTERN = Pattern.compile(",");


	@Override
	public void setConfig(ResourceConfig config) {
		super.setConfig(config);
	}

	@Override
	public int getLookbackDays(Period period) {
		switch (period) {
		case DAY_1:
			return 60000;
		default:
			return 300000;
		}
	}

	@Override
	protected void fetchData(String symbol, Period period,
			QuoteSink quoteSink) throws HttpException {

		String requestPath = buildRequestPath(symbol, period);

		// A null or blank symbol yields no path, so no request is sent and the sink gets no calls.
		if (requestPath == null) {
			return;
		}
		
		URL url = UrlBuilder.build("http", "chartapi.finance.yahoo.com", requestPath);
		BaseHttpRequest request = new BaseHttpRequest(url);
		request.setReadTimeout(60000);
		request.setConnectTimeout(5000);
		request.setUserAgent(UrlBuilder.userAgent());
		request.addHeader("Referer", "http://finance.yahoo.com/echarts?s=" +
				symbol.toLowerCase());
		request.addHeader("Accept-Encoding", "gzip,deflate,sdch");
		LOG.trace(url.toString());

		HttpClient.execute(request,
				new YahooChartIntradayCallback(this, symbol, period, quoteSink));
	}

	public String readQuotes(String symbol, Period period, BufferedReader reader,
			QuoteSink sink) throws DownloadException {
		String timezoneOffset = null;
		try {
			// This consumes lines through the gmtoffset entry; a null result means the body ended
			// first.
			timezoneOffset = readTimeZone(symbol, reader);
		} catch(IOException cause) {
			throw new DownloadException("Problem getting timezone from reponse for symbol, "
					+symbol, cause);
		}
		
		String line;
		try {
			// If readTimeZone reached the end, this also returns null. The NotFoundException below
			// then fires before a null offset can reach TimeZone.getTimeZone.
			line = skipHeaderLines(reader);
		} catch(IOException cause) {
			throw new DownloadException("Problem getting first quote line from reponse for symbol, "
					+symbol, cause);
		}
		
		if (line == null) {
			throw new NotFoundException("No quotes found in resonse from YF ChartAPI for symbol, " 
					+ symbol);
		}
		
		// The offset has the form "GMT-0500", a custom ID that TimeZone accepts; an unrecognized
		// ID falls back to GMT.
		TimeZone timeZone = TimeZone.getTimeZone(timezoneOffset);
		Calendar calendar = Calendar.getInstance(timeZone);
		
		try {
			// The first quote line was already read by skipHeaderLines, so it is parsed before the
			// next read.
			while (line != null) {
				line = line.trim();
				
				if (!line.equals("")) {
					parseQuoteLine(symbol, period, line, sink, calendar, timeZone);
				}
				line = reader.readLine();
			}
		} catch (IOException cause) {
			throw new DownloadException("Problem reading quote lines from response for symbol, " + symbol,
					cause);
		}
		return timezoneOffset;
	}

	boolean parseQuoteLine(String symbol, Period period, String line, QuoteSink sink,
			Calendar calendar, TimeZone timeZone) {
		String[] values = COMMA_PATTERN.split(line);
		
		// A line that does not split into exactly six fields is logged and skipped; false means no
		// update was sent.
		if (values.length != 6) {
			LOG.error("Ignoring badly formatted line ({}): '{}'", symbol, line);
			return false;
		}
		// Unix seconds are converted to milliseconds, then seconds and milliseconds are zeroed.
		// For example 1300000045 s loses its 25 seconds and becomes 1300000020000 ms.
		calendar.setTimeInMillis(Long.valueOf(values[0]) * 1000);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		Date day = calendar.getTime();
		try {
			// Fields 4, 2, 3 and 1 go to the sink as doubles in that order, and field 5 as a long.
			sink.update(symbol, day, Double.valueOf(values[4]),
					Double.valueOf(values[2]), Double.valueOf(values[3]),
					Double.valueOf(values[1]), Long.valueOf(values[5]),
					timeZone);
		} catch (NumberFormatException nfe) {

			LOG.error("Ignoring line ({}) with incompatible number format: '{}'", symbol,
					line);
			return false;
		}
		return true;
	}
	
	String readTimeZone(String symbol, BufferedReader reader) throws IOException, DownloadException {
		String line = null;
		for(line = reader.readLine(); line != null; line = reader.readLine()) {
			// An errorid entry ends reading at once. Code 2 raises NotFoundException, and any
			// other code raises a DownloadException that carries the code.
			if (line.startsWith("errorid:")) {
				String errorCode = line.substring((line.indexOf(":")+1));
				if (errorCode.equals("2")) {
					throw new NotFoundException(
							"Could not get intraday quotes from YF ChartAPI for symbol, " + symbol);
				} else {
					throw new DownloadException(
							"Problem getting intrady quote data from YF ChartAPI for symbol, "
							+symbol+": errorid="+errorCode);
				}
			} else if (line.startsWith("gmtoffset:")) {
				String offsetSeconds = line.substring((line.indexOf(":")+1));
				// For example, -18000 s gives -300 min, then -500, then "GMT-0500", and 19800 s
				// gives "GMT+0530". Truncating division keeps the signs consistent, so -16200 s
				// gives -4 and -30, -430, and "GMT-0430".
				int offsetMinutes = Integer.valueOf(offsetSeconds) / 60;
				// signed HHMM, keeping the minutes of half-hour zones
				return String.format("GMT%+05d", (offsetMinutes / 60 * 100 + offsetMinutes % 60));
			}
		}
		// Returns null only when neither an errorid nor a gmtoffset entry appears before the end.
		return null;
	}
	
	String skipHeaderLines(BufferedReader reader) throws IOException {
		String line;
		for(line = reader.readLine(); line != null; line = reader.readLine()) {
			// Header entries contain a colon, so the first line without one is taken as the first
			// quote line.
			if (line.indexOf(":") == -1) {
				return line;
			}
		}
		return line;
	}
	
	String buildRequestPath(String symbol, Period period) {
		if (symbol == null || symbol.trim().equals("")) {
			return null;
		}
		
		String p = null;
		switch(period) {
		case DAY_1:
			p = "1d";
			break;
		default:
			p = "5d";
			break;
		}
		
		// The range segment is 1d for DAY_1 and 5d otherwise, and the symbol is lower-cased before
		// encoding.
		return "/instrument/1.0/"+UrlBuilder.encode(symbol.toLowerCase())+"/chartdata;type=quote;range="
				+UrlBuilder.encode(p)+"/csv/";
	}
}
