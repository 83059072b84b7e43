/*
 * Drives quote parsers and fetchers through failing and stubbed inputs and checks what reaches the
 * caller. It covers CSV lines, HTTP status codes, yearless dates, an unreachable proxy, and a
 * history chain whose first source fails. Days records what a parser hands on. Network tests route
 * traffic through GlobalProxy to a local StubServer, and the expected prices come from Market.
 * Proxy and symbol-map settings are process-wide, so a test that changes them changes later
 * fetches too.
 */
package com.norlanix.quotes.historical.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.ui.ActionsCollector;
import app.ui.DownloadException;
import app.ui.ExchangeMaps;
import app.ui.GlobalProxy;
import app.ui.GoogleProvider;
import app.ui.HttpException;
import app.ui.NotFoundException;
import app.ui.QuoteInfo;
import com.brirarex.stubs.Market;
import com.brirarex.stubs.StubServer;
import com.norlanix.base.Money;
import com.norlanix.quotes.fundamentals.resources.GoogleFinanceHTMLResource;
import com.norlanix.quotes.fundamentals.resources.ResultCollector;
import com.norlanix.quotes.fundamentals.resources.YahooCsvFundamentalsResource;
import com.norlanix.quotes.fundamentals.resources.YahooFinanceFundamentalsQuoteResourceInfo;
import com.norlanix.quotes.historical.HistoricalQuoteSink;
import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.live.SimpleLiveQuote;
import com.norlanix.quotes.live.resources.QuoteCollector;
import com.norlanix.quotes.live.resources.YahooCsvQuoteFetcher;
import com.norlanix.quotes.live.resources.YahooScraperQuoteResourceInfo;

/**
 * Error paths of the quote parsers: an unknown symbol, an empty or short reply, an HTTP error; the
 * history chain's fallback when a source fails, and what the caller gets when none answers.
 */
class QuoteParsersTest {

    /** Collects the days a parser hands on, with the closes of the raw ones. */
    static class Days implements HistoricalQuoteSink {
        /**
         * Every add method records the date, so dates counts all delivered days.
         */
        final List<Date> dates = new ArrayList<>();
        /**
         * Only addQuoteOhlc records a close, so closes lines up index by index with dates only
         * when a parser uses that method alone.
         */
        final List<Double> closes = new ArrayList<>();

        public void addQuoteOhlc(String symbol, Date date, double open, double high, double low, double close, long volume) {
            dates.add(date);
            closes.add(close);
        }

        public void addQuoteSwapped(String symbol, Date date, double open, double high, double low, double close, long volume) {
            dates.add(date);
        }

        public void addQuoteFull(String symbol, Date date, double open, double high, double low, double close,
                double adjOpen, double adjHigh, double adjLow, double adjClose, long volume) {
            dates.add(date);
        }
    }

    @Test
    void unknownYahooCsvSymbolGivesAnInvalidQuote() throws Exception {
        // The line Yahoo gives for a symbol it does not know: N/A in every value, the error in e1.
        SimpleLiveQuote quote = new YahooCsvQuoteFetcher().parseLine("\"XYZQ\",\"XYZQ\",0.00,\"N/A\",\"N/A\",N/A,\"N/A\",N/A,"
                + "N/A,N/A,N/A,N/A,N/A,N/A,\"N/A - N/A\",\"N/A\",\"N/A\",\"No such ticker symbol.\",\"N/A\","
                + "\"XYZQ\",N/A,\"XYZQ\",N/A,\"XYZQ\",N/A");
        // The symbol is kept from the first field even though the quote is marked invalid.
        assertEquals("XYZQ", quote.getSymbol());
        assertFalse(quote.isValidSymbol());
        // Money.min stands in for a change percent the reply did not give.
        assertEquals(Money.min, quote.getChangePercent());
    }

    @Test
    void emptyCsvReplyIsADownloadError() {
        Days days = new Days();
        BufferedReader empty = new BufferedReader(new StringReader(""));
        DownloadException e = assertThrows(DownloadException.class, () -> new DukascopyQuoteFetcher().parseCsv("EURUSD=X", new Date(0), new Date(),
                GoogleFinanceQuoteFetcher.dateFormat.get(), empty, days));
        // assertThrows also accepts subclasses, so the exact class is checked. An empty reply must
        // not be reported as NotFoundException, the unknown-symbol case.
        assertEquals(DownloadException.class, e.getClass());
        // The failure comes before any day is handed on.
        assertTrue(days.dates.isEmpty());
    }

    @Test
    void csvRowsOutsideTheRangeOrMalformedAreSkipped() throws Exception {
        Days days = new Days();
        // Trace: the BOM precedes the header, and 2-Jan-15 is in range and kept. 5-Jan-15 has "x"
        // as High and is skipped. 6-Jan-15 has three fields and is skipped. 3-Feb-15 falls after
        // the 31-Jan-15 end and is skipped.
        String csv = "\uFEFFDate,Open,High,Low,Close,Volume\n2-Jan-15,1,2,0.5,1.5,100\n5-Jan-15,1,x,0.5,1.5,100\n"
                + "6-Jan-15,1,2\n3-Feb-15,1,2,0.5,1.5,100\n";
        Date start = GoogleFinanceQuoteFetcher.dateFormat.get().parse("1-Jan-15");
        Date end = GoogleFinanceQuoteFetcher.dateFormat.get().parse("31-Jan-15");
        new GoogleFinanceQuoteFetcher().parseCsv("NASDAQ:GOOG", start, end, GoogleFinanceQuoteFetcher.dateFormat.get(),
                new BufferedReader(new StringReader(csv)), days);
        assertEquals(List.of(GoogleFinanceQuoteFetcher.dateFormat.get().parse("2-Jan-15")), days.dates);
    }

    @Test
    void googleServerErrorLetsTheNextSourceTryButClientErrorMeansUnknown() {
        GoogleHistoryHandler getprices = new GoogleHistoryHandler(new GoogleFinanceHistory(), "RY", null, null, new Days());
        // NotFoundException is a DownloadException too: the class itself tells them apart.
        assertEquals(DownloadException.class, assertThrows(DownloadException.class,
                () -> getprices.readResponse(500, new ByteArrayInputStream(new byte[0]))).getClass());
        // Status 400 means the symbol is unknown, and the message names it.
        NotFoundException unknown = assertThrows(NotFoundException.class,
                () -> getprices.readResponse(400, new ByteArrayInputStream(new byte[0])));
        assertTrue(unknown.getMessage().contains("RY"));
        GoogleResponseHandler csv = new GoogleResponseHandler(new GoogleFinanceQuoteFetcher(), "RY", null, null, new Days());
        // The CSV handler also reports 503 as a plain DownloadException.
        assertEquals(DownloadException.class, assertThrows(DownloadException.class,
                () -> csv.readResponse(503, new ByteArrayInputStream(new byte[0]))).getClass());
    }

    @Test
    void aShortFundamentalsRecordGivesAnEmptyQuote() throws Exception {
        ResultCollector funds = new ResultCollector();
        // Twenty-five "N/A" fields, fewer than the 31 used below, and no symbol among them.
        String line = String.join(",", Collections.nCopies(25, "\"N/A\""));
        // parseStream is called from the instance initializer of an anonymous subclass, so the
        // call is made from inside the class.
        new YahooCsvFundamentalsResource() {{ parseStream(new ByteArrayInputStream(line.getBytes()), funds); }};
        // Takes the single result without knowing its key.
        assertFalse(funds.getResults().values().iterator().next().isValidSymbol());
    }

    /** A date given without its year ("Mar 15") keeps its day and is placed in the year that brings it nearer to today. */
    @Test
    void aYearlessDividendDateLandsNearToday() throws Exception {
        ResultCollector funds = new ResultCollector();
        // 200 days ahead, its month and day fall more than 90 days from today in this year.
        LocalDate exDate = LocalDate.now().plusDays(200);
        // Index 0 holds the symbol and index 7 the ex-dividend date, written as "MMM d" with US
        // month names.
        List<String> record = new ArrayList<>(Collections.nCopies(31, "\"N/A\""));
        record.set(0, "\"IBM\"");
        record.set(7, "\"" + exDate.format(java.time.format.DateTimeFormatter.ofPattern("MMM d", java.util.Locale.US)) + "\"");
        String line = String.join(",", record);
        new YahooCsvFundamentalsResource() {{ parseStream(new ByteArrayInputStream(line.getBytes()), funds); }};
        // The columns show it as a New York day.
        LocalDate parsed = funds.getResults().get("IBM").getExDividendDate().toInstant().atZone(ZoneId.of("America/New_York")).toLocalDate();
        assertEquals(exDate.getDayOfMonth(), parsed.getDayOfMonth());
        // Example: in a non-leap year, today Mar 1 plus 200 days is Sep 17. The previous Sep 17 is
        // 165 days back and so nearer, so the check fixes only the day and the 200-day bound, not
        // the year.
        assertTrue(Math.abs(java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), parsed)) <= 200, parsed.toString());
    }

    @Test
    void anUnreachableFundamentalsSourceIsAnErrorForTheCaller() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port, and closing it leaves nothing listening there, so the
        // proxy connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Sets the proxy process-wide, so every fetch after this goes through the closed port.
        GlobalProxy.setDefaultProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", closedPort)));
        ResultCollector funds = new ResultCollector();
        new YahooFinanceFundamentalsQuoteResourceInfo().getResourceFactory().create().fetchQuotes(List.of("IBM"), funds);
        // The failure is recorded in the collector instead of being thrown, and IBM still gets an
        // entry, marked invalid.
        assertTrue(funds.hasErrors());
        assertFalse(funds.getResults().get("IBM").isValidSymbol());
    }

    @Test
    void scrapedQuotePageCountsAsLive() throws Exception {
        // The stub listens on a free port and is stopped in finally even when an assertion fails.
        StubServer server = new StubServer().start(0);
        try {
            GlobalProxy.setDefaultProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort())));
            QuoteCollector quotes = new QuoteCollector();
            new YahooScraperQuoteResourceInfo().getResourceFactory().create().subscribe(List.of("IBM"), quotes);
            Quote ibm = quotes.getQuotes().get("IBM");
            assertTrue(ibm.hasLiveQuote());
            // The expected previous close is Market's close for the trading day before the current
            // quote day.
            assertEquals(Market.close(Market.find("IBM"), Market.previousTradingDay(Market.quoteDay(Market.now()))),
                    ibm.getPreviousClose().toDouble(), 0.001);
        } finally {
            server.stop();
        }
    }

    @Test
    void currencyHistoryFallsBackToDukascopyWhenTheChartApiFails() throws Exception {
        StubServer server = new StubServer().start(0);
        try {
            GlobalProxy.setDefaultProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort())));
            FallbackHistoricalQuoteResource chain = new FallbackHistoricalQuoteResource();
            chain.yahooChartapiResource = new YahooChartHistory() {
                @Override
                protected void doFetch(String symbol, Date start, Date end, HistoricalQuoteSink sink) throws HttpException {
                    // Throws the same plain DownloadException a 503 produces above, which is what
                    // lets the chain move on to the next source.
                    throw new DownloadException("Got status code of 503 from YahooFinance ChartAPI for " + symbol);
                }
            };
            // Asks for the ten days up to the previous trading day, so the range ends on a day
            // that has a close.
            LocalDate last = Market.previousTradingDay(Market.quoteDay(Market.now()));
            Days days = new Days();
            chain.fetch("EURUSD=X", Date.from(last.minusDays(10).atStartOfDay(ZoneId.systemDefault()).toInstant()),
                    Date.from(last.atStartOfDay(ZoneId.systemDefault()).toInstant()), days);
            assertFalse(days.dates.isEmpty());
            for (int i = 0; i < days.dates.size(); i++) {
                LocalDate day = days.dates.get(i).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                // Pairs closes[i] with dates[i], which holds only because Days keeps closes for
                // addQuoteOhlc days alone.
                assertEquals(Market.close(Market.find("EURUSD=X"), day), days.closes.get(i), 0.00001);
            }
        } finally {
            server.stop();
        }
    }

    /** The Google Finance page of a symbol resolved to its Google exchange gives its dividends and fundamentals. */
    @Test
    void googleFinancePageGivesTheDividendsAndFundamentals() throws Exception {
        StubServer server = new StubServer().start(0);
        try {
            GlobalProxy.setDefaultProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort())));
            // What the Google quotes register for a symbol they answer.
            ExchangeMaps.putSymbol("KO", "NYSE:KO", Market.find("KO").googleId());
            ActionsCollector actions = new ActionsCollector();
            new GoogleProvider().getFactory().createFetcher().fetchActions("KO", actions);
            LocalDate today = Market.now().toLocalDate();
            List<LocalDate> exDates = Market.dividendDates(Market.find("KO"), today.minusYears(1), today);
            // The newest ex-dividend date of the past year. get on the last element needs at least
            // one such date.
            LocalDate exDate = exDates.get(exDates.size() - 1);
            // The dividend is matched on local midnight of that date.
            QuoteInfo dividend = actions.getDividends().stream()
                    .filter(d -> d.getDate().equals(Date.from(exDate.atStartOfDay(ZoneId.systemDefault()).toInstant()))).findFirst().get();
            assertEquals(Market.dividend(Market.find("KO"), exDate), dividend.getPrice().toDouble(), 0.00001);

            ResultCollector funds = new ResultCollector();
            new GoogleFinanceHTMLResource().fetchQuotes(List.of("KO"), funds);
            // The P/E from the HTML page must match Market's fundamentals for KO at the current
            // time.
            assertEquals(new Market.Fundamentals(Market.find("KO"), Market.now()).pe, funds.getResults().get("KO").getPeRatio().toDouble(), 0.001);
        } finally {
            ExchangeMaps.removeSymbol("KO");
            server.stop();
        }
    }
}
