package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brirarex.stubs.StubServer;
import com.brirarex.ui.main.MainWindowController;
import com.brirarex.ui.main.SMEv3App;
import com.norlanix.base.Money;
import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfoImpl;

/**
 * Watchlist jobs through the program's own actions, dialogs and listeners, each checking the
 * rows stored and shown.
 */
class WatchlistJobsTest {

    private static SMEv3App app;
    private static Display display;
    private static MainWindowController controller;
    private static StubServer server;
    private long logMark;

    @BeforeAll
    static void startApp() throws Exception {
        app = TestApp.openApp();
        display = Display.getDefault();
        controller = AppAccessor.getMainWindowController();
        server = new StubServer().start(0);
        // Quote providers are reached through the program's proxy preference.
        UiUtils.setSavedValue(FeedSetting.PREF_INTERNET_CONNECTION_TYPE, "manual");
        UiUtils.setSavedValue(FeedSetting.PREF_PROXY_HOST, "localhost");
        UiUtils.setSavedValue(FeedSetting.PREF_PROXY_PORT, server.getPort());
        ProxyConfigurator.applyProxySettings();
        // The desktop notification is another job's; these tests need only the alert.
        UiUtils.setSavedValue(FeedSetting.UI_ENABLE_NOTIFICATIONS, false);
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @BeforeEach
    void markLog() {
        logMark = log().length();
    }

    @AfterEach
    void noWatchlistExceptionLogged() throws Exception {
        byte[] all = Files.readAllBytes(log().toPath());
        String added = new String(all, (int) logMark, all.length - (int) logMark);
        assertFalse(added.matches("(?s).*Exception.*\\tat app\\.ui\\.(Watchlist|BulkAdd|TreeDrop|DropTarget|Alert|AbstractQuote).*"), added);
    }

    /** E5: OK on Add several with the text area untouched adds nothing; typed symbols are stored. */
    @Test
    void bulkAddStoresTypedSymbolsAndNothingForAnUntouchedTextArea() {
        WatchlistPanel watchlist = open("Underweight");
        List<String> before = stored(watchlist);
        WatchlistBulkAdd action = new WatchlistBulkAdd();
        action.setTarget(watchlist);

        answerBulkAdd(null);
        action.run();
        assertEquals(before, stored(watchlist));

        answerBulkAdd("msft, nvda\nC");
        action.run();
        List<String> expected = new ArrayList<>(before);
        expected.addAll(List.of("MSFT", "NVDA"));
        assertEquals(expected, stored(watchlist));
        assertEquals(expected, shown(watchlist));
    }

    /** E15: the watchlist's search box shows the matching symbols in its search pane. */
    @Test
    void searchBoxShowsMatchesInTheSearchPane() throws Exception {
        WatchlistPanel watchlist = open("Overweight");
        Text search = watchlist.getWatchlistView().getSearchText();
        search.setText("micro");
        search.notifyListeners(SWT.DefaultSelection, new Event());

        Table results = watchlist.getWatchlistView().getTable();
        pumpUntil(() -> results.getItemCount() > 0);
        assertEquals("MSFT", results.getItem(0).getText(1));
    }

    /** E16: rows dropped on another watchlist in the tree move there, or are copied. */
    @Test
    void rowsDroppedOnAnotherWatchlistMoveOrCopy() throws Exception {
        WatchlistPanel source = open("Overweight");
        WatchlistPanel target = controller.getWatchlistPanel("Indexes");
        Table table = source.getWatchlistView().pricesTable;
        Tree tree = (Tree) controller.getQuoteEngine().getControl();
        TreeItem indexes = treeItem(tree.getItems(), "Indexes");

        table.setSelection(1);
        String moved = table.getItem(1).getText(0);
        dragToTree(table, tree, indexes, DND.DROP_MOVE);
        table.setSelection(0);
        String copied = table.getItem(0).getText(0);
        dragToTree(table, tree, indexes, DND.DROP_COPY);

        assertFalse(stored(source).contains(moved));
        assertFalse(shown(source).contains(moved));
        assertTrue(stored(source).contains(copied));
        assertEquals(List.of(moved, copied), stored(target).subList(stored(target).size() - 2, stored(target).size()));
    }

    /** E18: Add as comparison puts the selected symbols on the chart as comparators. */
    @Test
    void addAsComparisonAddsTheSelectedSymbolsToTheChart() {
        WatchlistPanel watchlist = open("Overweight");
        Table table = watchlist.getWatchlistView().pricesTable;
        table.setSelection(new int[] { 0, 1 });
        table.notifyListeners(SWT.Selection, new Event());
        AddAsComparatorAction action = new AddAsComparatorAction();
        action.setTarget(watchlist);

        action.run();

        List<String> comparators = new ArrayList<>();
        for (Indicator indicator : controller.getKeyboardHandler().getIndicators()) {
            if (indicator instanceof ComparatorIndicator) {
                comparators.add(indicator.getDisplayName());
            }
        }
        assertEquals(List.of(table.getItem(0).getText(0), table.getItem(1).getText(0)), comparators);
    }

    /** J2: a quote update that crosses an alert's value fires the alert and marks its row. */
    @Test
    void aQuoteCrossingAnAlertFiresItAndMarksTheRow() throws Exception {
        WatchlistPanel watchlist = open("Underweight");
        watchlist.connectLive(new StreamingLiveQuoteResourceInfoImpl()
            .get("com.norlanix.quotes.live.resources.RandomizedQuoteResourceInfo"));
        Lot first = (Lot) watchlist.scheduleRetry().getEntries().get(0);
        AlertManager alerts = AppAccessor.getAlertManager();
        Alert alert = alerts.createAlert(first);
        alert.setValue(new Money(1000000));
        alerts.addAlert(alert, first);
        assertFalse(first.isActive());
        alert.setValue(new Money(0.01));
        AppAccessor.getDbUtil().getAlertDao().save(alert);

        watchlist.startLiveResource();

        TableItem row = watchlist.getWatchlistView().pricesTable.getItem(0);
        pumpUntil(() -> ThemeResources.getColor("alert-background").equals(row.getBackground(0)));
        assertTrue(first.isActive());
        assertEquals(List.of(alert), alerts.getLastAlerts(first.getSymbol3()));
    }

    /** Selects the watchlist's folder in the tree, as a click does, and returns its page. */
    private static WatchlistPanel open(String name) {
        Tree tree = (Tree) controller.getQuoteEngine().getControl();
        TreeItem item = treeItem(tree.getItems(), name);
        tree.setSelection(item);
        Event event = new Event();
        event.item = item;
        tree.notifyListeners(SWT.Selection, event);
        pump();
        return controller.getWatchlistPanel(name);
    }

    /** A drag of the table's selected rows dropped on the tree item, through both DND listeners. */
    private static void dragToTree(Table table, Tree tree, TreeItem on, int operation) throws Exception {
        TestApp.dragAndDrop(table, tree, on, operation, WatchlistTransfer.getInstance(), new Point(0, 0));
        pump();
    }

    /** Presses OK on the Add several dialog once it opens, after typing the text if any. */
    private static void answerBulkAdd(String text) {
        display.timerExec(300, () -> {
            for (Shell shell : display.getShells()) {
                if (shell.isVisible() && shell.getData() instanceof BulkAddDialog) {
                    BulkAddDialog dialog = (BulkAddDialog) shell.getData();
                    if (text != null) {
                        dialog.textArea.setText(text);
                    }
                    dialog.okPressed();
                    return;
                }
            }
        });
    }

    private static TreeItem treeItem(TreeItem[] items, String name) {
        for (TreeItem item : items) {
            if (item.getText().equals(name)) {
                return item;
            }
            TreeItem found = treeItem(item.getItems(), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> stored(WatchlistPanel watchlist) {
        return AppAccessor.getDbUtil().getWatchlistItemDao().findByParent(watchlist.getModel().getId()).stream()
            .map(QuotedItemModel::getSymbol3).toList();
    }

    private static List<String> shown(WatchlistPanel watchlist) {
        pump();
        List<String> symbols = new ArrayList<>();
        for (TableItem item : watchlist.getWatchlistView().pricesTable.getItems()) {
            symbols.add(item.getText(0));
        }
        return symbols;
    }

    private static void pump() {
        while (display.readAndDispatch()) {
        }
    }

    private static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (!display.readAndDispatch()) {
                Thread.sleep(20);
            }
        }
    }

    private static File log() {
        return new File(System.getProperty("sme.config.dir"), "log/sme.log");
    }
}
