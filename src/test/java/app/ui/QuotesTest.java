package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.brirarex.stubs.Market;
import com.brirarex.stubs.StubServer;
import com.brirarex.ui.main.MainWindowController;
import com.norlanix.base.Currency;
import com.norlanix.quotes.live.Quote;
import com.norlanix.quotes.live.resources.RandomizedQuoteResource;
import com.norlanix.quotes.symbolsearch.SymbolSearchResult;

/**
 * Live quotes, history, symbol search, fundamentals and exchange rates, fetched by the program from
 * the stand-in server through its proxy preference, and checked against the server's formula.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class QuotesTest {

    static StubServer server;
    static Display display;
    static Shell shell;
    static MainWindowController window;
    static File log;
    long logMark;

    @BeforeAll
    static void start() throws Exception {
        server = new StubServer().start(0);
        TestApp.startEnvironment();
        TestApp.startServices();
        PrefUtil.storePref(FeedSetting.PREF_INTERNET_CONNECTION_TYPE, "manual");
        PrefUtil.storePref(FeedSetting.PREF_PROXY_HOST, "localhost");
        PrefUtil.storePref(FeedSetting.PREF_PROXY_PORT, Integer.valueOf(server.getPort()));
        ProxyConfigurator.applyProxySettings();
        shell = TestApp.openMainWindow().getShell();
        display = shell.getDisplay();
        window = AppAccessor.getMainWindowController();
        log = new File(System.getProperty("sme.config.dir"), "log/sme.log");
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @BeforeEach
    void markLog() {
        logMark = log.length();
    }

    @Test
    void liveQuotesStreamIntoTheWatchlists() throws Exception {
        // IBM comes from the Yahoo CSV quotes, the .DJI index from the Google JSON quotes.
        Lot ibm = entry("Overweight", "IBM");
        Lot dji = entry("Indexes", ".DJI");
        waitFor(() -> hasQuote(ibm) && hasQuote(dji), 30000);
        LocalDate previousDay = Market.previousTradingDay(Market.quoteDay(Market.now()));
        assertEquals(Market.close(Market.find("IBM"), previousDay), ibm.getLiveQuote().getPreviousClose().toDouble(), 0.001);
        assertEquals(Market.close(Market.find(".DJI"), previousDay), dji.getLiveQuote().getPreviousClose().toDouble(), 0.001);
        // The status the connection indicator and the history ensurer read.
        assertEquals(ConnectionStatus.CONNECTION_OK,
                ((QuoteConnListener) RuntimeSettings.getRuntime(ServiceKey.APP_QUOTE_CONN_LISTENER)).getStatus());
        assertEquals(List.of(), loggedErrors());
    }

    /** Last, since the folders it reloads replace the items and pages the other tests hold. */
    @Test
    @Order(Integer.MAX_VALUE)
    void refreshAllReloadsTheFoldersAndFetchesTheirQuotes() throws Exception {
        waitFor(() -> hasQuote(entry("Overweight", "IBM")), 30000);
        new RefreshAllAction().run();
        // The folders are reloaded into new items, which get their quotes again.
        waitFor(() -> hasQuote(entry("Overweight", "IBM")), 15000);
        assertEquals(List.of(), loggedErrors());
    }

    @Test
    void quotesForAllPortfoliosAreFetchedAgain() throws Exception {
        // The portfolio's feed carries its benchmark, ^GSPC.
        waitFor(() -> LiveQuoteService.getQuote("^GSPC") != null, 30000);
        // The next push is minutes away: only the totals page's button brings the quote back.
        LiveQuoteService.clearCache();
        FetchAllQuotesAction fetch = new FetchAllQuotesAction();
        fetch.setTarget((PortfolioView2) window.getControllerRegistry().getPages().stream()
                .filter(PortfolioView2.class::isInstance).findFirst().get());
        fetch.run();
        waitFor(() -> LiveQuoteService.getQuote("^GSPC") != null, 15000);
        assertEquals(Market.close(Market.find("^GSPC"), Market.previousTradingDay(Market.quoteDay(Market.now()))),
                LiveQuoteService.getQuote("^GSPC").getPreviousClose().toDouble(), 0.001);
        assertEquals(List.of(), loggedErrors());
    }

    @Test
    void randomizedQuotesChosenInTheWatchlistSettings() throws Exception {
        LotList2 underweight = watchlist("Underweight");
        AbstractQuoteController<?> controller = window.getController(underweight.getKey());
        // The settings dialog is modal: a timer picks the randomized source and presses OK.
        display.timerExec(300, new Runnable() {
            public void run() {
                for (Shell s : display.getShells()) {
                    Combo sources = s == shell ? null : find(s, Combo.class);
                    if (sources != null && s.isVisible()) {
                        sources.select(sources.indexOf(new com.norlanix.quotes.live.resources.RandomizedQuoteResourceInfo()
                                .getImplementationName()));
                        sources.notifyListeners(SWT.Selection, new Event());
                        for (Button b : all(s, Button.class, new ArrayList<>())) {
                            if ("OK".equals(b.getText())) {
                                b.notifyListeners(SWT.Selection, new Event());
                            }
                        }
                        return;
                    }
                }
                display.timerExec(300, this);
            }
        });
        WatchlistSettings settings = new WatchlistSettings();
        settings.setTarget(controller);
        settings.run();
        assertInstanceOf(RandomizedQuoteResource.class, controller.liveResource);
        Lot item = (Lot) underweight.getEntries().get(0);
        waitFor(() -> hasQuote(item), 15000);
        assertEquals(List.of(), loggedErrors());
    }

    @Test
    void exchangeRatesAndPastPricesComeFromTheStandIn() throws Exception {
        AbstractQuoteController<?> portfolio = window.getController(window.getQuoteSet().getPortfolios().get(0).getKey());
        LocalDate day = Market.previousTradingDay(Market.quoteDay(Market.now()).minusDays(7));
        Date date = Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
        assertEquals(Market.close(Market.find("EURUSD=X"), day),
                portfolio.getPriceBetween(Currency.fromCode("EUR"), Currency.fromCode("USD"), date).toDouble(), 0.00001);
        assertEquals(Market.close(Market.find("IBM"), day), portfolio.getPrice("IBM", date).toDouble(), 0.001);
        assertEquals(List.of(), loggedErrors());
    }

    @Test
    void historyIsStoredThenUnknownsAndHistoryArePurged() throws Exception {
        QuoteEnsurer ensurer = AppAccessor.getHistoricalQuoteManager();
        ensurer.ensure("GOOG");
        LocalDate day = Market.previousTradingDay(Market.quoteDay(Market.now()).minusDays(30));
        HistoricalQuoteHolder holder = new HistoricalQuoteHolder();
        AppAccessor.getDbUtil().getHistoricalQuoteTable().forEachQuoteOnDate("GOOG",
                Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()), holder);
        assertEquals(Market.close(Market.find("GOOG"), day), holder.getQuote().getAdjClose(), 0.001);

        // A symbol no source knows is listed once, and not asked for again until the list is purged.
        assertThrows(NotFoundException.class, () -> ensurer.ensure("ZZZQX"));
        ensurer.ensure("ZZZQX");
        UnknownTable unknowns = AppAccessor.getDbUtil().getAuxiliaryTable();
        assertEquals(1, unknowns.countBySymbolAndHistUnknown("ZZZQX", true));
        new RemoveUnknownDataListener(null).widgetSelected(null);
        assertEquals(0, unknowns.countBySymbolAndHistUnknown("ZZZQX", true));

        new PurgeHistoricalDataListener(null).widgetSelected(null);
        assertEquals(List.of(), AppAccessor.getDbUtil().getHistoricalQuoteTable().getAllTableNames());
        assertEquals(List.of(), loggedErrors());
    }

    @Test
    void symbolSearchFindsTheStandInsSymbols() throws Exception {
        // The watchlist page shown at start takes the search text.
        AbstractQuoteController<?> indexes = window.getController(watchlist("Indexes").getKey());
        SymbolSearchTable search = indexes.quoteRetriever.searchController;
        search.search("ibm");
        waitFor(() -> search.results != null && !search.results.isEmpty(), 15000);
        for (SymbolSearchResult result : search.results) {
            assertEquals("IBM", result.getSymbol());
            assertEquals(Market.find("IBM").name, result.getName());
        }
        assertEquals(List.of(), loggedErrors());
    }

    @Test
    void chartOfTheSelectedSymbolAndItsCsvExport() throws Exception {
        WatchlistPanel indexes = (WatchlistPanel) window.getController(watchlist("Indexes").getKey());
        indexes.table.setSelectedItems(new Lot[] { entry("Indexes", "^GSPC") });
        indexes.prepareUi();
        ChartWidgetController chart = window.getKeyboardHandler();
        waitFor(() -> "^GSPC".equals(chart.getSymbol()) && chart.getChartPanel().getHistoricalData() != null, 30000);
        // What the chart's export button writes, once a file is chosen.
        java.io.StringWriter csv = new java.io.StringWriter();
        au.com.bytecode.opencsv.CSVWriter writer = new au.com.bytecode.opencsv.CSVWriter(csv);
        chart.getChartPanel().exportData(writer, true, true, true, true, true, false, chart.getRange());
        writer.close();
        LocalDate day = Market.previousTradingDay(Market.quoteDay(Market.now()));
        String row = java.util.Arrays.stream(csv.toString().split("\n")).filter(l -> l.contains("\"" + day + "\""))
                .findFirst().get();
        // Symbol, date, adjusted open, high, low, close, ...
        assertEquals(Market.close(Market.find("^GSPC"), day), Double.parseDouble(row.split(",")[5].replace("\"", "")), 0.001);
        assertEquals(List.of(), loggedErrors());
    }

    @Test
    void fundamentalsShowForEachItem() throws Exception {
        Lot ibm = entry("Overweight", "IBM");
        waitFor(() -> ibm.getFundamentals() != null && ibm.getFundamentals().isValidSymbol(), 30000);
        assertEquals(new Market.Fundamentals(Market.find("IBM"), Market.now()).pe, ibm.getFundamentals().getPeRatio().toDouble(), 0.001);
        assertEquals(List.of(), loggedErrors());
    }

    static boolean hasQuote(Lot item) {
        Quote quote = item.getLiveQuote();
        return quote != null && quote.hasLiveQuote();
    }

    static LotList2 watchlist(String name) {
        return window.getQuoteSet().getWatchlists().stream().filter(w -> w.getFolderName().equals(name)).findFirst().get();
    }

    static Lot entry(String watchlist, String symbol) {
        for (Object o : watchlist(watchlist).getEntries()) {
            if (symbol.equals(((Lot) o).getSymbol3())) {
                return (Lot) o;
            }
        }
        throw new AssertionError(symbol + " is not in " + watchlist);
    }

    /** Runs the event loop until the condition holds, failing after the given time. */
    static void waitFor(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            if (!display.readAndDispatch()) {
                Thread.sleep(20);
            }
        }
    }

    /** The errors the quote, history and chart classes logged since the test began. */
    List<String> loggedErrors() throws Exception {
        List<String> errors = new ArrayList<>();
        byte[] bytes = Files.readAllBytes(log.toPath());
        for (String line : new String(bytes, (int) logMark, bytes.length - (int) logMark).split("\n")) {
            if (line.matches(".* ERROR (c\\.n\\.q\\.|app\\.ui\\.(.*Quote|Chart|Historical|Fundamentals|SymbolSearch)).*")
                    || line.contains("Exception in thread")) {
                errors.add(line);
            }
        }
        return errors;
    }

    static <T extends Control> T find(Control c, Class<T> kind) {
        List<T> found = all(c, kind, new ArrayList<>());
        return found.isEmpty() ? null : found.get(0);
    }

    static <T extends Control> List<T> all(Control c, Class<T> kind, List<T> into) {
        if (kind.isInstance(c)) {
            into.add(kind.cast(c));
        }
        if (c instanceof Composite) {
            for (Control child : ((Composite) c).getChildren()) {
                all(child, kind, into);
            }
        }
        return into;
    }
}
