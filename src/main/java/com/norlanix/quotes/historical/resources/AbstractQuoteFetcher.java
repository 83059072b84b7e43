package com.norlanix.quotes.historical.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.ui.AbstractReporter;
import app.ui.ConnectionStatus;
import app.ui.DateUtil;
import app.ui.DownloadException;
import app.ui.HttpException;
import app.ui.NotFoundException;
import app.ui.QuoteException;
import com.norlanix.quotes.historical.HistoricalQuoteSink;

/**
 * Base class for historical quote sources. It runs a subclass fetch and reports the connection
 * status to the listeners.
 */
public abstract class AbstractQuoteFetcher extends AbstractReporter {

    private static final Logger log = LoggerFactory.getLogger(AbstractQuoteFetcher.class);
    private static final Pattern commaPattern = Pattern.compile(",");

    /**
     * Loads the daily quotes of symbol from start through end into sink. A QuoteException or
     * NotFoundException means the source answered, so it still reports CONNECTION_OK; any other
     * HttpException reports CONNECTION_ERROR. The exception is passed on to the caller either way.
     */
    public void fetch(String symbol, Date start, Date end, HistoricalQuoteSink sink)
            throws HttpException {
        try {
            doFetch(symbol, start, end, sink);
        } catch (QuoteException | NotFoundException e) {
            notifyAsync(ConnectionStatus.CONNECTION_OK);
            throw e;
        } catch (HttpException e) {
            notifyAsync(ConnectionStatus.CONNECTION_ERROR);
            throw e;
        }
        notifyAsync(ConnectionStatus.CONNECTION_OK);
    }

    protected abstract void doFetch(String symbol, Date start, Date end, HistoricalQuoteSink sink)
            throws HttpException;

    /**
     * Reads a CSV export whose first line is the header "Date,Open,High,Low,Close,Volume" (after a
     * byte order mark, if any) and whose lines are days, for example
     * "2-Jan-15,529.99,533.01,528.04,530.19,2291700" with dateFormat "d-MMM-yy". Days outside
     * start..end and bad lines are logged and skipped; only a read failure or another header stops
     * parsing.
     */
    protected void parseCsv(String symbol, Date start, Date end, DateFormat dateFormat,
            BufferedReader br, HistoricalQuoteSink sink) throws DownloadException {
        String line;
        try {
            line = br.readLine();
        } catch (IOException ioe) {
            throw new DownloadException("Got exception reading first line (" + symbol + ") of InputStream.", ioe);
        }
        if (line != null && line.startsWith("\uFEFF"))
            line = line.substring(1);
        if (line == null || !line.startsWith("Date,Open,High,Low,Close,Volume")) {
            throw new DownloadException("Got incompatible data (" + symbol + ") format: " + line);
        }

        try {
            while ((line = br.readLine()) != null) {
                line = line.trim();
                if (!line.equals(""))
                    parseCsvLine(symbol, start, end, dateFormat, line, sink);
            }
        } catch (IOException ioe) {
            throw new DownloadException("Got exception reading from InputStream.", ioe);
        }
    }

    boolean parseCsvLine(String symbol, Date start, Date end, DateFormat dateFormat, String line,
            HistoricalQuoteSink sink) throws QuoteException {
        String[] items = commaPattern.split(line);
        if (items.length != 6) {
            log.error("Ignoring badly formatted line ({}): '{}'", symbol, line);
            return false;
        }

        try {
            Date date = dateFormat.parse(items[0]);
            if (DateUtil.isBefore(date, DateUtil.startOfDay(start)) || date.after(end)) {
                return false;
            }
            sink.addQuoteOhlc(symbol, date,
                    Double.parseDouble(items[1]),
                    Double.parseDouble(items[2]),
                    Double.parseDouble(items[3]),
                    Double.parseDouble(items[4]),
                    (long) Double.parseDouble(items[5]));
            return true;
        } catch (NumberFormatException nfe) {
            log.error("Ignoring line ({}) with incompatible number format: '{}'", symbol, line);
        } catch (ParseException pe) {
            log.error("Ignoring line ({}) with incompatible date format: '{}'", symbol, line);
        }
        return false;
    }
}
