package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static app.ui.TestApp.all;
import static app.ui.TestApp.find;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.AbstractHyperlink;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.title.CompositeTitle;
import org.jfree.ui.Layer;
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
        TestApp.proxyTo(server);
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
        assertEquals(previousClose("IBM"), ibm.getLiveQuote().getPreviousClose().toDouble(), 0.001);
        assertEquals(previousClose(".DJI"), dji.getLiveQuote().getPreviousClose().toDouble(), 0.001);
        // The sizes come with thousands separators, which split them over the CSV's columns.
        Market.Quote served = new Market.Quote(Market.find("IBM"), Market.now());
        assertEquals(List.of(served.bidSize, served.askSize, served.lastTradeSize),
                List.of(ibm.getLiveQuote().getBidSize(), ibm.getLiveQuote().getAskSize(), ibm.getLiveQuote().getLastTradeSize()));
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
        assertEquals(previousClose("^GSPC"), LiveQuoteService.getQuote("^GSPC").getPreviousClose().toDouble(), 0.001);
        assertEquals(List.of(), loggedErrors());
    }

    @Test
    void randomizedQuotesChosenInTheWatchlistSettings() throws Exception {
        LotList2 underweight = watchlist("Underweight");
        AbstractQuoteController<?> controller = window.getController(underweight.getKey());
        chooseRandomized(controller);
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
        // Purged while listed (as Get Price's retry does), it keeps an empty table for the chart to read.
        ensurer.purge("ZZZQX");
        ensurer.ensure("ZZZQX");
        assertEquals(0, AppAccessor.getDbUtil().getHistoricalQuoteTable().countQuotesInDateRange("ZZZQX", new Date(0), new Date()));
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

    /** A symbol Google quotes is resolved to its Google exchange, so its fundamentals come from Google. */
    @Test
    void googleQuotedSymbolsResolveToTheirGoogleExchange() throws Exception {
        Lot dji = entry("Indexes", ".DJI");
        waitFor(() -> dji.getFundamentals() != null && dji.getFundamentals().isValidSymbol(), 30000);
        assertTrue(ExchangeMaps.hasSymbol(".DJI"));
        assertEquals(Market.find(".DJI").googleExchange, dji.getFundamentals().getStockExchange());
        assertEquals(List.of(), loggedErrors());
    }

    /** A column added in the fundamentals header menu's dialog is stored and shows the item's value. */
    @Test
    void fundamentalsColumnsAreConfiguredFromTheHeaderMenu() throws Exception {
        WatchlistPanel3 tables = (WatchlistPanel3) open("Overweight").table;
        waitFor(() -> entry("Overweight", "IBM").getFundamentals() != null && entry("Overweight", "IBM").getFundamentals().isValidSymbol(), 30000);
        display.timerExec(300, new Runnable() {
            public void run() {
                for (Shell s : display.getShells()) {
                    Table available = s == shell || !s.isVisible() ? null : find(s, Table.class);
                    if (available != null && available.getItemCount() > 0 && available.getItem(0).getData() instanceof StockField) {
                        for (TableItem item : available.getItems()) {
                            if (item.getData() == StockField.MOVING_AVERAGE_50_DAY) {
                                available.setSelection(item);
                            }
                        }
                        for (Button b : all(s, Button.class, new ArrayList<>())) {
                            if (b.getToolTipText() != null && b.getToolTipText().startsWith("Move the selected item from the list on the left")) {
                                b.notifyListeners(SWT.Selection, new Event());
                            }
                        }
                        TestApp.press(s, "OK");
                        return;
                    }
                }
                display.timerExec(300, this);
            }
        });
        tables.fundamentalsMenu.getItems()[0].notifyListeners(SWT.Selection, new Event());
        assertTrue(List.of((String[]) UiUtils.getSavedValue(FeedSetting.WL_FUNDAMENTALS_COLUMN_NAMES).getValue()).contains("MOVING_AVERAGE_50_DAY"));
        Table funds = ((WatchlistPanel3) window.getWatchlistPanel("Overweight").table).fundamentalsView.getTable();
        int column = List.of(funds.getColumns()).indexOf(List.of(funds.getColumns()).stream()
                .filter(c -> c.getData("colEnum") == StockField.MOVING_AVERAGE_50_DAY).findFirst().get());
        String average = String.format(Locale.US, "%.2f", new Market.Fundamentals(Market.find("IBM"), Market.now()).movingAverage50);
        waitFor(() -> List.of(funds.getItems()).stream().anyMatch(i -> i.getText(0).equals("IBM") && i.getText(column).startsWith(average)), 15000);
        assertEquals(List.of(), loggedErrors());
    }

    /** With the sources unreachable, the search warns (warnings on) and keeps no empty result. */
    @Test
    void symbolSearchWithTheSourcesDownWarns() throws Exception {
        SymbolSearchTable search = window.getController(watchlist("Indexes").getKey()).quoteRetriever.searchController;
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        UiUtils.setSavedValue(FeedSetting.UI_ENABLE_QUOTE_WARN_DIALOG, true);
        PrefUtil.storePref(FeedSetting.PREF_PROXY_PORT, closedPort);
        ProxyConfigurator.applyProxySettings();
        List<String> warnings = new ArrayList<>();
        TestApp.whenOpen(MessageDialog.class, dialog -> {
            warnings.add(dialog.getText());
            dialog.close();
        });
        try {
            search.search("orcl");
            waitFor(() -> !warnings.isEmpty(), 15000);
        } finally {
            TestApp.stopPolls();
            UiUtils.setSavedValue(FeedSetting.UI_ENABLE_QUOTE_WARN_DIALOG, false);
            TestApp.proxyTo(server);
        }
        assertEquals(List.of("Quote problem"), warnings);
        assertNull(SymbolCache.getSymbols("orcl"));
    }

    /** The chart's marker menu puts the selected item's watch start on the price plot. */
    @Test
    void chartMarkerShowsTheWatchStart() throws Exception {
        WatchlistPanel overweight = open("Overweight");
        Lot ibm = entry("Overweight", "IBM");
        overweight.table.setSelectedItems(new Lot[] { ibm });
        overweight.prepareUi();
        ChartWidgetController chart = window.getKeyboardHandler();
        waitFor(() -> "IBM".equals(chart.getSymbol()) && chart.getChartPanel().getHistoricalData() != null, 30000);
        MenuItem markers = ((Menu) chart.getChartControls().getWidget(ExportWidget.CHART_MARKER_MENU)).getItems()[0];
        markers.setSelection(true);
        markers.notifyListeners(SWT.Selection, new Event());
        ValueMarker marker = (ValueMarker) chart.getChartPanel().getPricePlot().getRangeMarkers(Layer.FOREGROUND).iterator().next();
        assertEquals(ibm.getWatchStart().toDouble(), marker.getValue(), 0.001);
        assertEquals(List.of(), loggedErrors());
    }

    /** With continuous sorting on, the end of each retrieval sorts the table again by its sort column. */
    @Test
    void continuousSortingSortsAtTheEndOfEachRetrieval() throws Exception {
        UiUtils.setSavedValue(FeedSetting.UI_ENABLE_CONTINUOUS_SORTING, true);
        WatchlistPanel underweight = open("Underweight");
        // Randomized quotes change their order at each retrieval, and each change (to four places).
        chooseRandomized(underweight);
        Table prices = ((WatchlistPanel3) underweight.table).pricesView.getTable();
        int column = List.of(prices.getColumns()).indexOf(List.of(prices.getColumns()).stream()
                .filter(c -> c.getData("colEnum") == StockField.CHANGE_POINTS).findFirst().get());
        prices.getColumn(column).notifyListeners(SWT.Selection, new Event());
        // The first retrieval after the start sorts in any case.
        for (int round = 0; round < 3; round++) {
            List<String> before = List.of(prices.getItems()).stream().map(i -> i.getText(0) + i.getText(column)).toList();
            new RefreshAction(underweight).run();
            waitFor(() -> List.of(prices.getItems()).stream().noneMatch(i -> before.contains(i.getText(0) + i.getText(column))), 15000);
            // Without continuous sorting, only the fundamentals retry 5 s later sorts the table again.
            waitFor(() -> isSorted(prices, column), 3000);
        }
        assertEquals(List.of(), loggedErrors());
    }

    /** The daily cache clear set up at start empties the quote cache, and the next retrieval fills it again. */
    @Test
    void dailyCacheClearEmptiesTheQuoteCache() throws Exception {
        waitFor(() -> LiveQuoteService.getQuote("IBM") != null, 30000);
        Field scheduler = MainWindowController.class.getDeclaredField("startupController");
        scheduler.setAccessible(true);
        Object tasks = scheduler.get(window);
        Field clear = tasks.getClass().getDeclaredField("cacheCleanerTask");
        clear.setAccessible(true);
        ((TimerTask) clear.get(tasks)).run();
        assertNull(LiveQuoteService.getQuote("IBM"));
        new RefreshAction(window.getWatchlistPanel("Overweight")).run();
        waitFor(() -> LiveQuoteService.getQuote("IBM") != null, 15000);
        assertEquals(previousClose("IBM"), LiveQuoteService.getQuote("IBM").getPreviousClose().toDouble(), 0.001);
        assertEquals(List.of(), loggedErrors());
    }

    /** The welcome window's ticker-symbol links open the help page of each market. */
    @Test
    void tickerHelpLinksOpenTheMarketsHelpPages() throws Exception {
        List<String> links = List.of("Ticker symbols", "Canadian stocks", "UK stocks", "Australian stocks", "European stocks", "Other exchanges");
        for (Shell s : display.getShells()) {
            if (s != shell && s.getText().equals("Welcome")) {
                s.dispose();
            }
        }
        new HelpGetStartedAction().run();
        Shell welcome = List.of(display.getShells()).stream().filter(s -> s.getText().equals("Welcome")).findFirst().get();
        for (AbstractHyperlink link : all(welcome, AbstractHyperlink.class, new ArrayList<>())) {
            if (link.getText() != null && links.contains(link.getText())) {
                Event enter = new Event();
                enter.character = '\r';
                link.notifyListeners(SWT.KeyDown, enter);
            }
        }
        welcome.close();
        String help = "http://" + AppInfo.getServerHost() + ":" + AppInfo.getServerPort() + "/users-guide/ticker-symbols-and-data-providers/";
        assertEquals(List.of(help + "index.html?sme", help + "canadian-stocks.html?sme", help + "uk-stocks.html?sme",
                help + "australian-stocks.html?sme", help + "euro-stocks.html?sme", help + "other-exchanges.html?sme"), opened());
    }

    static boolean hasQuote(Lot item) {
        Quote quote = item.getLiveQuote();
        return quote != null && quote.hasLiveQuote();
    }

    /** The settings dialog is modal: a timer picks the randomized source and presses OK. */
    static void chooseRandomized(AbstractQuoteController<?> controller) {
        display.timerExec(300, new Runnable() {
            public void run() {
                for (Shell s : display.getShells()) {
                    // The sources are on the dialog's second tab, which is not shown.
                    List<Control> controls = new ArrayList<>();
                    TestApp.collect(s, controls);
                    Combo sources = s == shell ? null : (Combo) controls.stream().filter(Combo.class::isInstance).findFirst().orElse(null);
                    if (sources != null && s.isVisible()) {
                        sources.select(sources.indexOf(new com.norlanix.quotes.live.resources.RandomizedQuoteResourceInfo()
                                .getImplementationName()));
                        sources.notifyListeners(SWT.Selection, new Event());
                        TestApp.press(s, "OK");
                        return;
                    }
                }
                display.timerExec(300, this);
            }
        });
        WatchlistSettings settings = new WatchlistSettings();
        settings.setTarget(controller);
        settings.run();
    }

    /** Whether the rows are in the order of the column's values and the table's sort direction. */
    static boolean isSorted(Table table, int column) {
        List<Double> values = List.of(table.getItems()).stream().map(i -> Double.valueOf(i.getText(column).replace("%", ""))).toList();
        List<Double> sorted = values.stream().sorted(table.getSortDirection() == SWT.UP ? Comparator.naturalOrder() : Comparator.reverseOrder()).toList();
        return values.equals(sorted);
    }

    /** Shows the watchlist's page as a click on its folder does. */
    static WatchlistPanel open(String name) {
        TestApp.selectFolder(name);
        return window.getWatchlistPanel(name);
    }

    /** The previous close that the stand-in serves for the symbol today. */
    static double previousClose(String symbol) {
        return Market.close(Market.find(symbol), Market.previousTradingDay(Market.quoteDay(Market.now())));
    }

    /** What the program handed to the desktop browser since the test began, as its log tells. */
    List<String> opened() throws Exception {
        String prefix = "No program could open ";
        byte[] bytes = Files.readAllBytes(log.toPath());
        return List.of(new String(bytes, (int) logMark, bytes.length - (int) logMark).split("\n")).stream()
                .filter(line -> line.contains(prefix)).map(line -> line.substring(line.indexOf(prefix) + prefix.length())).toList();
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

    /** The mouse over the chart moves its crosshair and header to that day; after a click, Left steps a day back; a click under "Line on Click" moves them too. */
    @Test
    void chartCrosshairFollowsTheMouseAndTheArrowKeys() throws Exception {
        ChartWidgetController chart = chartOf("Overweight", "IBM");
        Control canvas = chart.getChartComposite().getChildren()[0];
        Text date = chart.getChartControls().getWidget(ExportWidget.CHART_DATE_TXT);
        String lastDay = date.getText();
        Event mouse = new Event();
        mouse.x = canvas.getSize().x / 2;
        mouse.y = canvas.getSize().y / 3;
        mouse.button = 1;
        canvas.notifyListeners(SWT.MouseMove, mouse);
        // The overlay is painted at once, with the crosshair's quote set.
        Event paint = new Event();
        paint.gc = new GC(canvas);
        canvas.notifyListeners(SWT.Paint, paint);
        paint.gc.dispose();
        assertNotEquals(lastDay, date.getText());
        Dataset data = chart.getChartPanel().getHistoricalData();
        long index = data.getIndex(chart.getChartPanel().getCursorDate());
        canvas.notifyListeners(SWT.MouseDown, mouse);
        Event left = new Event();
        left.keyCode = SWT.ARROW_LEFT;
        canvas.notifyListeners(SWT.KeyDown, left);
        assertEquals(index - 1, data.getIndex(chart.getChartPanel().getCursorDate()).longValue());
        assertEquals(ColorUtils.formatGeneral(data.getQuote(chart.getChartPanel().getCursorDate()).getClose()),
                ((Text) chart.getChartControls().getWidget(ExportWidget.CHART_PRICE_TXT)).getText());
        // Under "Line on Click", a click moves the cursor and the header to the day clicked.
        chart.setTracerType(TracerType.CLICK_LINE);
        String before = date.getText();
        mouse.x = canvas.getSize().x / 4;
        canvas.notifyListeners(SWT.MouseDown, mouse);
        canvas.notifyListeners(SWT.MouseUp, mouse);
        assertNotEquals(before, date.getText());
        assertEquals(ColorUtils.formatGeneral(data.getQuote(chart.getChartPanel().getCursorDate()).getClose()),
                ((Text) chart.getChartControls().getWidget(ExportWidget.CHART_PRICE_TXT)).getText());
        chart.setTracerType(TracerType.LINE);
        assertEquals(List.of(), loggedErrors());
    }

    /** A comparison symbol the server doesn't know exports as an empty column. */
    @Test
    void chartCsvExportWithAnUnknownComparisonSymbol() throws Exception {
        ChartWidgetController chart = chartOf("Overweight", "ORCL");
        chart.addIndicator(new ComparatorIndicator("ZZZQY"));
        waitFor(() -> !chart.deferLoads && chart.getChartPanel().getHistoricalData() != null, 30000);
        java.io.StringWriter csv = new java.io.StringWriter();
        au.com.bytecode.opencsv.CSVWriter writer = new au.com.bytecode.opencsv.CSVWriter(csv);
        chart.getChartPanel().exportData(writer, true, true, true, true, true, false, chart.getRange());
        writer.close();
        String[] rows = csv.toString().split("\n");
        assertTrue(rows[0].endsWith(",\"ZZZQY\""), rows[0]);
        assertTrue(rows[1].startsWith("\"ORCL\",") && rows[1].endsWith(",\"\""), rows[1]);
        // Drops the comparison symbol again.
        chart.refresh();
    }

    /** The header and legend name the symbol asked for, also when it has no chart data. */
    @Test
    void chartHeaderAndLegendNameTheSymbolShown() throws Exception {
        ChartWidgetController chart = chartOf("Overweight", "IBM");
        WatchlistPanel overweight = open("Overweight");
        overweight.table.setSelectedItems(new Lot[] { entry("Overweight", "FTEK") });
        overweight.prepareUi();
        // The start's own history update may hold the history for a while: the load waits for it.
        waitFor(() -> chart.getChartPanel().getPricePlot().getNoDataMessage().contains("FTEK"), 60000);
        Label name = chart.getChartControls().getWidget(ExportWidget.CHART_SYMBOL_NAME_LBL);
        assertTrue(name.getText().contains("FTEK"), name.getText());
        assertEquals("FTEK", legendSymbol(chart));
        assertEquals("--", ((Text) chart.getChartControls().getWidget(ExportWidget.CHART_PRICE_TXT)).getText());
        chartOf("Overweight", "AAPL");
        assertTrue(name.getText().contains("AAPL"), name.getText());
        assertEquals("AAPL", legendSymbol(chart));
    }

    /** A buy saved in My 401K, whose page was never shown: the new holding takes its quote. */
    @Test
    void aBuyInAPortfolioNeverShownTakesItsQuote() throws Exception {
        PortfolioView view = window.getPortfolioView("My 401K");
        TransactionModel buy = view.createBuyTransaction();
        buy.setSymbol("IBM");
        TransactionDialog dialog = new TransactionDialog(shell, view, buy, buy.getType());
        dialog.setBlockOnOpen(false);
        dialog.open();
        ((BuySection) dialog.currentSection).quantityField.setText("5");
        ((BuySection) dialog.currentSection).priceField.setText("100");
        assertTrue(dialog.saveTransaction());
        dialog.close();
        Security holding = view.getPortfolio().findBySymbol("IBM").get(0);
        // Until the quote is in and the redraws the save queued have run.
        waitFor(() -> holding.getLiveQuote() != null && !display.readAndDispatch(), 15000);
        assertEquals(previousClose("IBM"), holding.getLiveQuote().getPreviousClose().toDouble(), 0.001);
        assertEquals(List.of(), loggedErrors());
    }

    /** File ▸ Refresh all, then a new portfolio while the quote thread that the refresh starts walks the folders. */
    @Test
    @Order(Integer.MAX_VALUE)
    void aPortfolioAddedWhileRefreshAllStartsTheQuotes() throws Exception {
        addInTheFirstPause(() -> new RefreshAllAction().run(), "Added");
        assertEquals(List.of(), loggedErrors());
    }

    /** Buy... from My 401K's row on the totals page, its own page never shown: the buy dialog opens. */
    @Test
    void buyFromTheTotalsPageInAPortfolioNeverShownOpensTheBuyDialog() throws Exception {
        PortfolioPageController.FundBuyAction buy = new PortfolioPageController.FundBuyAction();
        buy.setFund(window.getPortfolioView("My 401K"));
        List<String> opened = new ArrayList<>();
        TestApp.whenOpen(TransactionDialog.class, dialog -> {
            opened.add(dialog.getText() + " " + ((TransactionDialog) dialog.getData()).primaryTransaction.getType());
            dialog.close();
        });
        buy.run();
        assertEquals(List.of("Transaction BUY"), opened);
        assertEquals(List.of(), loggedErrors());
    }

    /** OK in Preferences, then a new portfolio while the quote thread that restarts the folders walks them. */
    @Test
    @Order(Integer.MAX_VALUE)
    void aPortfolioAddedWhileThePreferencesRestartTheQuotes() throws Exception {
        addInTheFirstPause(window::applyPreferences, "Added after the preferences");
        assertEquals(List.of(), loggedErrors());
    }

    /** Starts a quote thread, which pauses two seconds after each folder, and adds a portfolio in its first pause. */
    static void addInTheFirstPause(Runnable start, String name) throws Exception {
        System.setProperty("sme.refresh.spacing.millis", "2000");
        try {
            start.run();
            TestApp.pump(() -> false, 500);
            PortfolioModel portfolio = AppAccessor.getDbUtil().getCache().createPortfolioModel();
            portfolio.setFolderName(name);
            portfolio.setFolderDescription("");
            portfolio.applyFundamentals(Currency.USD);
            window.addPortfolio(portfolio);
            TestApp.pump(() -> false, 2500);
        } finally {
            System.clearProperty("sme.refresh.spacing.millis");
        }
    }

    /** The chart of the watchlist's row, once loaded. */
    static ChartWidgetController chartOf(String watchlist, String symbol) throws Exception {
        WatchlistPanel panel = open(watchlist);
        panel.table.setSelectedItems(new Lot[] { entry(watchlist, symbol) });
        panel.prepareUi();
        ChartWidgetController chart = window.getKeyboardHandler();
        waitFor(() -> symbol.equals(chart.getSymbol()) && chart.getChartPanel().getHistoricalData() != null, 30000);
        return chart;
    }

    /** The symbol the chart's legend names first. */
    static String legendSymbol(ChartWidgetController chart) {
        CompositeTitle items = (CompositeTitle) chart.getChartPanel().legend.getTitle();
        return ((IndicatorCloseMarker) items.getContainer().getBlocks().get(0)).text;
    }
}
