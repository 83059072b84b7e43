/*
 * Downloads a symbol's dividend history as CSV over HTTP and turns each data line into a dividend
 * record for the sink. doFetch builds the request and hands the response to YahooResponseHandler,
 * which calls back into parseStream. parseStream checks the header and passes each remaining line
 * to parseLine, which logs and skips any line it cannot read.
 */
package app.ui;

import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.util.Date;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class YahooDividendFetcher extends AbstractDividendFetcher {
    private static final Pattern SPLIT_PATTERN = Pattern.compile(",");
    /**
     * SimpleDateFormat instances are not thread-safe, so each thread gets its own formatter behind
     * this static field.
     */
    private static final ThreadLocalSimpleDateFormat DATE_FORMAT = new ThreadLocalSimpleDateFormat("yyyy-MM-dd");
    private static final Logger LOG = LoggerFactory.getLogger(YahooDividendFetcher.class);

    public YahooDividendFetcher() {
    }

    @Override
    public void doFetch(String symbol, Date from, Date to, DividendSink sink) throws HttpException {
        String path = YahooUrls.historicalCsvPath(symbol, from, to, "v");
        URL url = UrlBuilder.build("http", YahooUrls.chartHost(), path);
        BaseHttpRequest request = new BaseHttpRequest(url);
        request.setReadTimeout(60000);
        request.setConnectTimeout(5000);
        request.setUserAgent(UrlBuilder.userAgent());
        // The Referer value is the symbol followed by " Historical Prices", URL-encoded as one
        // value.
        request.addHeader("Referer", "http://finance.yahoo.com/q/hp?s=" + UrlBuilder.encode(symbol + " Historical Prices"));
        LOG.trace("YF-Hist-DIV: {}", url.toString());
        HttpClient.execute(request, new YahooResponseHandler(this, symbol, sink));
    }

    void parseStream(String symbol, BufferedReader in, DividendSink sink) throws DownloadException {
        String line;
        try {
            line = in.readLine();
        } catch (IOException e) {
            throw new DownloadException("Got exception reading first line of InputStream.", e);
        }
        // Expected CSV: a "Date,Dividends" header, then one "date,amount" line per dividend
        if (line == null || !line.startsWith("Date,Dividends")) {
            // A missing or different header rejects the whole response before any dividend is
            // added.
            throw new DownloadException("Got incompatible data format from Yahoo: " + line);
        }
        try {
            line = in.readLine();
            while (line != null) {
                parseLine(symbol, line, sink);
                line = in.readLine();
            }
        } catch (IOException e) {
            throw new DownloadException("Got exception reading from InputStream.", e);
        }
    }

    boolean parseLine(String symbol, String line, DividendSink sink) {
        String[] columns = SPLIT_PATTERN.split(line);
        // A date,amount line splits into two columns. A third column fails this check, and so does
        // an empty amount from a line ending in a comma, because Pattern.split drops trailing
        // empty strings.
        if (columns.length != 2) {
            LOG.error("Ignoring badly formatted line: '{}'", line);
            return false;
        } else {
            try {
                // A date or amount that fails to parse drops only that line. The return value
                // tells whether a dividend was added.
                sink.addDividend(new HistoricalDividendImpl(symbol, DATE_FORMAT.get().parse(columns[0]), DataProvider.YAHOO, Money.parse(columns[1])));
                return true;
            } catch (NumberFormatException e) {
                LOG.error("Ignoring line with incompatible number format: {}", line);
                return false;
            } catch (ParseException e2) {
                LOG.error("Ignoring line with incompatible date format: {}", line);
                return false;
            }
        }
    }

}
