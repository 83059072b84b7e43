/*
 * Drives the running application's watchlist features end to end on one shared instance. Setup
 * starts the app and a stub quote server, routes quote requests through it and points exports at a
 * temporary folder. Each test opens a named watchlist through the folder tree and waits for live
 * prices. It then runs actions or fires widget events directly, answering dialogs with callbacks
 * registered through whenOpen before the action that opens them. Results are checked both in the
 * database (stored) and in the prices table (shown). Tests share the app's data, so moved rows and
 * the renamed list carry over into later tests.
 */
package app.ui;

import static app.ui.TestApp.whenOpen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Level;
import com.brirarex.stubs.Market;
import com.brirarex.stubs.StubServer;
import com.brirarex.ui.main.MainWindowController;
import com.brirarex.ui.main.SMEv3App;
import com.brirarex.ui.os.LinuxPlatformManager;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.norlanix.base.Money;
import com.norlanix.quotes.live.StreamingLiveQuoteResourceInfoImpl;
import com.norlanix.quotes.live.resources.RandomizedQuoteResourceInfo;

/**
 * Watchlist jobs through the program's own actions, dialogs and listeners, each checking the
 * rows stored and shown.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WatchlistJobsTest {

    private static SMEv3App app;
    private static Display display;
    private static MainWindowController controller;
    private static StubServer server;
    private static File exportDir;
    /**
     * Byte length of the log file when the current test began; the after-each check and the
     * notifier test read only what was appended past it.
     */
    private long logMark;

    @BeforeAll
    static void startApp() throws Exception {
        app = TestApp.openApp();
        display = Display.getDefault();
        controller = AppAccessor.getMainWindowController();
        // The stub server must be running before proxyTo routes the program's quote requests to
        // it.
        server = new StubServer().start(0);
        // Quote providers are reached through the program's proxy preference.
        TestApp.proxyTo(server);
        // The desktop notification is another job's; these tests need only the alert.
        UiUtils.setSavedValue(FeedSetting.UI_ENABLE_NOTIFICATIONS, false);
        // A fresh temporary folder per run, so each exported file is this run's.
        exportDir = Files.createTempDirectory("pm-export").toFile();
        // The export dialogs start in this folder, which is why export() can expect its files
        // directly under exportDir.
        UiUtils.setSavedValue(ServiceKey.APP_EXPORT_FILE_FILTERPATH, exportDir.getAbsolutePath());
    }

    @AfterAll
    static void stop() {
        // Only the stub server is stopped here; the application itself is left as it is.
        server.stop();
    }

    @BeforeEach
    void markLog() {
        // Taken before the test body, so log text already written by earlier tests cannot fail
        // this test.
        logMark = log().length();
    }

    @AfterEach
    void noWatchlistExceptionLogged() throws Exception {
        // Polling is stopped before the log is read.
        TestApp.stopPolls();
        byte[] all = Files.readAllBytes(log().toPath());
        // Decodes only the bytes appended since the mark, using the platform's default charset;
        // the int casts assume a log under 2 GiB.
        String added = new String(all, (int) logMark, all.length - (int) logMark);
        // With (?s) the wildcards span lines, so this matches any appended text where "Exception"
        // is followed by a stack frame in one of these classes. For example,
        // "NullPointerException" then "\tat app.ui.WatchlistPanel.refresh" on the next line
        // matches, but an exception whose frames are all in other packages does not. The appended
        // text is the failure message.
        assertFalse(added.matches("(?s).*Exception.*\\tat app\\.ui\\.(Watchlist|BulkAdd|TreeDrop|DropTarget|Alert|AbstractQuote).*"), added);
    }

    /** OK on Add several with the text area untouched adds nothing; typed symbols are stored. */
    @Test
    void bulkAddStoresTypedSymbolsAndNothingForAnUntouchedTextArea() {
        WatchlistPanel watchlist = open("Underweight");
        List<String> before = stored(watchlist);
        WatchlistBulkAdd action = new WatchlistBulkAdd();
        action.setTarget(watchlist);

        // With null the text area keeps whatever the dialog opened with, and OK is pressed on it.
        answerBulkAdd(null);
        action.run();
        assertEquals(before, stored(watchlist));

        // Lower-case symbols separated by a comma and a newline; the expectation below records
        // that they are upper-cased and that the trailing C adds no new row.
        answerBulkAdd("msft, nvda\nC");
        action.run();
        List<String> expected = new ArrayList<>(before);
        // New symbols are expected after the existing ones, in the order typed, both in the
        // database and in the table.
        expected.addAll(List.of("MSFT", "NVDA"));
        assertEquals(expected, stored(watchlist));
        assertEquals(expected, shown(watchlist));
    }

    /** The watchlist's search box shows the matching symbols in its search pane. */
    @Test
    void searchBoxShowsMatchesInTheSearchPane() throws Exception {
        WatchlistPanel watchlist = open("Overweight");
        Text search = watchlist.getWatchlistView().getSearchText();
        search.setText("micro");
        // setText fires no Enter, so DefaultSelection is sent by hand to start the search.
        search.notifyListeners(SWT.DefaultSelection, new Event());

        Table results = watchlist.getWatchlistView().getTable();
        // Results arrive asynchronously, so the table is pumped until it has a row.
        pumpUntil(() -> results.getItemCount() > 0);
        // Column 1 of the first result holds the symbol for the query "micro".
        assertEquals("MSFT", results.getItem(0).getText(1));
    }

    /** Rows dropped on another watchlist in the tree move there, or are copied. */
    @Test
    void rowsDroppedOnAnotherWatchlistMoveOrCopy() throws Exception {
        WatchlistPanel source = open("Overweight");
        // Taken without opening it, so the drop lands on a list that is not the one shown.
        WatchlistPanel target = controller.getWatchlistPanel("Indexes");
        Table table = source.getWatchlistView().pricesTable;
        Tree tree = (Tree) controller.getQuoteEngine().getControl();
        TreeItem indexes = TestApp.treeItem(tree.getItems(), "Indexes");

        // Row 1 is moved first; the move removes it, so row 0 still names the symbol to be copied
        // next.
        table.setSelection(1);
        String moved = table.getItem(1).getText(0);
        dragToTree(table, tree, indexes, DND.DROP_MOVE);
        table.setSelection(0);
        String copied = table.getItem(0).getText(0);
        dragToTree(table, tree, indexes, DND.DROP_COPY);

        assertFalse(stored(source).contains(moved));
        assertFalse(shown(source).contains(moved));
        assertTrue(stored(source).contains(copied));
        // The target's last two stored symbols must be the moved then the copied one, in drop
        // order.
        assertEquals(List.of(moved, copied), stored(target).subList(stored(target).size() - 2, stored(target).size()));
    }

    /** Add as comparison puts the selected symbols on the chart as comparators. */
    @Test
    void addAsComparisonAddsTheSelectedSymbolsToTheChart() {
        WatchlistPanel watchlist = open("Overweight");
        Table table = watchlist.getWatchlistView().pricesTable;
        table.setSelection(new int[] { 0, 1 });
        // setSelection fires no event in SWT, so Selection is sent so the watchlist sees the two
        // rows.
        table.notifyListeners(SWT.Selection, new Event());
        AddAsComparatorAction action = new AddAsComparatorAction();
        action.setTarget(watchlist);

        action.run();

        List<String> comparators = new ArrayList<>();
        // Collects the display names of comparator indicators in the order held. The assertion
        // needs exactly the two selected symbols, in table order, so the chart must hold no other
        // comparators at this point.
        for (Indicator indicator : controller.getKeyboardHandler().getIndicators()) {
            if (indicator instanceof ComparatorIndicator) {
                comparators.add(indicator.getDisplayName());
            }
        }
        assertEquals(List.of(table.getItem(0).getText(0), table.getItem(1).getText(0)), comparators);
    }

    /** A quote update that crosses an alert's value fires the alert and marks its row. */
    @Test
    void aQuoteCrossingAnAlertFiresItAndMarksTheRow() throws Exception {
        WatchlistPanel watchlist = open("Underweight");
        // The streaming resource is looked up by its class name and connected before the alert is
        // set up.
        watchlist.connectLive(new StreamingLiveQuoteResourceInfoImpl()
            .get("com.norlanix.quotes.live.resources.RandomizedQuoteResourceInfo"));
        Lot first = (Lot) watchlist.scheduleRetry().getEntries().get(0);
        AlertManager alerts = AppAccessor.getAlertManager();
        // The alert is first added with a value of 1,000,000, far above any price, so adding it
        // cannot fire it; the assertion below checks the item stays inactive.
        Alert alert = alerts.createAlert(first);
        alert.setValue(new Money(1000000));
        alerts.addAlert(alert, first);
        assertFalse(first.isActive());
        // The threshold is then lowered to 0.01 and saved straight through the DAO. Under the
        // default "Last Price >" comparison seen in the notifier test, any positive incoming quote
        // crosses it.
        alert.setValue(new Money(0.01));
        AppAccessor.getDbUtil().getAlertDao().save(alert);

        watchlist.startLiveResource();

        TableItem row = watchlist.getWatchlistView().pricesTable.getItem(0);
        // Firing is seen on screen as row 0 taking the theme's alert-background colour. Row 0 is
        // taken to be the first entry's row.
        pumpUntil(() -> ThemeResources.getColor("alert-background").equals(row.getBackground(0)));
        assertTrue(first.isActive());
        // Exactly this alert, and no other, is recorded as the symbol's last fired alerts.
        assertEquals(List.of(alert), alerts.getLastAlerts(first.getSymbol3()));
    }

    /** Reset starting values, confirmed with nothing selected, starts every item at its last price. */
    @Test
    void resetStartsEveryItemAtItsLastPrice() {
        WatchlistPanel watchlist = open("Indexes");
        Table table = watchlist.getWatchlistView().pricesTable;
        // With nothing selected, the reset is expected to apply to every item, not to a selection.
        table.deselectAll();
        // Answers the confirmation question with Yes.
        whenOpen(MessageDialog.class, question -> TestApp.press(question, "Yes"));
        run(new WatchlistReset(), watchlist);

        for (QuotedItemModel item : watchlist.scheduleRetry().getEntries()) {
            Lot stored = (Lot) AppAccessor.getDbUtil().getWatchlistItemDao().findById(item.getId());
            // Each item's stored watch start must equal its last trade, within 0.00001; the symbol
            // is the failure message.
            assertEquals(item.getLastTrade().toDouble(), stored.getWatchStart().toDouble(), 0.00001, item.getSymbol3());
        }
        // The table shows the new starts at its next refresh.
        pumpUntil(() -> Arrays.stream(table.getItems()).allMatch(row -> row.getText(column(table, "Last")).equals(row.getText(column(table, "Start price")))));
        // pumpUntil returns silently on timeout, so the check is repeated as assertions that fail
        // with the cells' texts.
        for (TableItem row : table.getItems()) {
            assertEquals(row.getText(column(table, "Last")), row.getText(column(table, "Start price")));
        }
    }

    /** Move to and Copy to, with the other watchlist picked in the dialog. */
    @Test
    void moveToAndCopyToTheWatchlistPickedInTheDialog() {
        WatchlistPanel source = open("Overweight");
        WatchlistPanel target = controller.getWatchlistPanel("Underweight");
        Table table = source.getWatchlistView().pricesTable;

        table.setSelection(1);
        String moved = table.getItem(1).getText(0);
        // A picking callback is registered before each action, one for each dialog it opens.
        whenOpen(MoveCopyDialog2.class, pick("Underweight"));
        run(new WatchlistMoveTo(), source);
        // After the move, row 0 is still a symbol of this list, which is then copied.
        table.setSelection(0);
        String copied = table.getItem(0).getText(0);
        whenOpen(MoveCopyDialog2.class, pick("Underweight"));
        run(new WatchlistCopyTo(), source);

        assertFalse(stored(source).contains(moved));
        assertFalse(shown(source).contains(moved));
        assertTrue(stored(source).contains(copied));
        List<String> there = stored(target);
        assertEquals(List.of(moved, copied), there.subList(there.size() - 2, there.size()));
        // The target, once opened, shows the same symbols in the same order as stored.
        assertEquals(there, shown(open("Underweight")));
    }

    /** The settings rename the list, store its description, and stream randomized quotes every second. */
    @Test
    @Order(Integer.MAX_VALUE)
    void settingsRenameTheListAndStreamQuotesAtTheIntervalSet() throws Exception {
        // Runs last through its Order value because it renames Indexes to Indices, and other tests
        // open Indexes by name.
        WatchlistPanel watchlist = open("Indexes");
        whenOpen(WatchlistLiveQuoteDialog.class, shell -> {
            WatchlistLiveQuoteDialog dialog = (WatchlistLiveQuoteDialog) shell.getData();
            ((Text) dialog.settingsForm.getWidget(ServiceKey.DLG_ILSETTINGS_NAME)).setText("Indices");
            ((Text) dialog.settingsForm.getWidget(ServiceKey.DLG_ILSETTINGS_DESC)).setText("Market indices");
            Combo sources = (Combo) dialog.settingsForm.getWidget(ServiceKey.DLG_ILSETTINGS_COMBO);
            // The source is chosen by its implementation name, and Selection is fired so the
            // dialog shows that source's settings page in its stack.
            sources.select(sources.indexOf(new RandomizedQuoteResourceInfo().getImplementationName()));
            sources.notifyListeners(SWT.Selection, new Event());
            List<Control> controls = new ArrayList<>();
            Composite stack = (Composite) dialog.settingsForm.getWidget(ServiceKey.DLG_ILSETTINGS_LQ_CONFIG_STACKCOMP);
            // Gathers the controls under the stack's top page, the page of the chosen source.
            TestApp.collect(((StackLayout) stack.getLayout()).topControl, controls);
            // The first button on that page is unchecked; the stored mode asserted below is then
            // "push".
            Button pull = (Button) controls.stream().filter(c -> c instanceof Button).findFirst().get();
            pull.setSelection(false);
            pull.notifyListeners(SWT.Selection, new Event());
            // The last spinner found is set to 1, which is stored as 1000 ms below; Modify is
            // fired because setSelection alone sends no event.
            Spinner seconds = (Spinner) controls.stream().filter(c -> c instanceof Spinner).reduce((a, b) -> b).get();
            seconds.setSelection(1);
            seconds.notifyListeners(SWT.Modify, new Event());
            dialog.okPressed();
        });
        run(new WatchlistSettings(), watchlist);

        // Found under the new name, which shows the rename was saved.
        LotList2 stored = (LotList2) AppAccessor.getDbUtil().getWatchlistDao().findByName("Indices");
        assertEquals("Market indices", stored.getFolderDescription());
        assertEquals("push", stored.loadValue(RandomizedQuoteResourceInfo.MODE.getName(), String.class).getValue());
        assertEquals(1000, stored.loadValue(RandomizedQuoteResourceInfo.PUSH_INTERVAL.getName(), Integer.class).getValue());
        // The folder tree takes the new name once the settings' save has run.
        pumpUntil(() -> tree().contains("Indices"));
        assertTrue(tree().contains("Indices"));
        TableItem row = controller.getWatchlistPanel("Indices").getWatchlistView().pricesTable.getItem(0);
        String last = row.getText(1);
        // Waits for the first row's column 1 text to change, which shows quotes streaming through
        // the new list.
        pumpUntil(() -> !row.getText(1).equals(last));
        assertNotEquals(last, row.getText(1));
    }

    /** The item's alert list adds an alert, edits it and removes all, each stored and listed. */
    @Test
    void alertsOfAnItemAreAddedEditedAndRemovedInItsList() {
        WatchlistPanel watchlist = open("Overweight");
        Table table = watchlist.getWatchlistView().pricesTable;
        // Moves to the first row whose symbol has no alerts, so both lists start empty; it runs
        // past the table's end if every symbol already has one.
        int row = 0;
        while (AppAccessor.getAlertManager().hasAlerts(table.getItem(row).getText(0))) {
            row++;
        }
        table.setSelection(row);
        String symbol = table.getItem(row).getText(0);
        // Each stage records the dialog's listed alerts and the stored ones as one string, so one
        // assertion checks the whole sequence.
        List<String> steps = new ArrayList<>();
        whenOpen(AlertListDialog.class, shell -> {
            Table alerts = ((AlertListDialog) shell.getData()).widgets.getWidget(ServiceKey.DLG_ALERTCONFIG_TABLE);
            // Registered before New... is pressed, so the config dialog it opens gets the value
            // 1000 and OK.
            whenOpen(AlertConfigDialog2.class, alert -> {
                ((Text) ((AlertConfigDialog2) alert.getData()).panel.getWidget(ServiceKey.DLG_ALERTCONFIG_VAL_TXT)).setText("1000");
                TestApp.press(alert, "OK");
            });
            TestApp.press(shell, "New...");
            steps.add(listed(alerts) + " " + storedAlerts(symbol));
            // Edit acts on the selected alert, so row 0 is selected first.
            alerts.setSelection(0);
            // The second config dialog only switches the comparison to "<" and keeps the value.
            whenOpen(AlertConfigDialog2.class, alert -> {
                Combo comparison = (Combo) ((AlertConfigDialog2) alert.getData()).panel.getWidget(ServiceKey.DLG_ALERTCONFIG_COMP_COMBO);
                comparison.select(comparison.indexOf("<"));
                comparison.notifyListeners(SWT.Selection, new Event());
                TestApp.press(alert, "OK");
            });
            TestApp.press(shell, "Edit...");
            steps.add(listed(alerts) + " " + storedAlerts(symbol));
            // Remove All asks for confirmation, answered with Yes.
            whenOpen(InputDialog.class, question -> TestApp.press(question, "Yes"));
            TestApp.press(shell, "Remove All");
            steps.add(listed(alerts) + " " + storedAlerts(symbol));
            TestApp.press(shell, "Close");
        });
        run(new WatchlistAlertConfig(), watchlist);

        // For example, after New the dialog lists "Last Price > 1000.0000" while storage holds
        // "LAST_PRICE GREATER_THAN 1000.0". After Remove All, both lists are empty.
        assertEquals(List.of("[Last Price > 1000.0000] [LAST_PRICE GREATER_THAN 1000.0]",
                "[Last Price < 1000.0000] [LAST_PRICE LESS_THAN 1000.0]", "[] []"), steps);
    }

    /** Export writes the shown rows to a CSV file, Print writes them to a PDF file. */
    @Test
    void exportAndPrintWriteTheShownRows() throws Exception {
        WatchlistPanel watchlist = open("Overweight");
        List<String> shown = shown(watchlist);
        Table table = watchlist.getWatchlistView().pricesTable;

        // The CSV is expected to hold one header line and then one line per shown row, in table
        // order.
        List<String> lines = Files.readAllLines(export(new WatchlistExport(), watchlist, CsvExportDialog4.class, "Overweight.csv").toPath());
        assertEquals(shown.size() + 1, lines.size());
        for (int i = 0; i < shown.size(); i++) {
            // Each data line must start with the quoted symbol, then the quoted column 1 text of
            // the same row.
            assertTrue(lines.get(i + 1).startsWith("\"" + shown.get(i) + "\",\"" + table.getItem(i).getText(1) + "\""), lines.get(i + 1));
        }
        PdfReader reader = new PdfReader(export(new WatchlistPrint(), watchlist, WatchlistExportDialog.class, "Overweight.pdf").getPath());
        // Only page 1 of the PDF is read, so all shown symbols must fit on the first page.
        String page = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        for (String symbol : shown) {
            assertTrue(page.contains(symbol), page);
        }
    }

    /** The Fundamentals button shows the fundamentals table; header clicks sort the rows and store the sort. */
    @Test
    void fundamentalsButtonAndHeaderClicksSort() {
        WatchlistPanel watchlist = open("Overweight");
        WatchlistPanel3 view = watchlist.getWatchlistView();
        // Switches to the fundamentals table, then back to prices.
        toolItem(view, "Fundamentals", "Prices");
        assertTrue(view.fundamentalsTable.isVisible());
        assertFalse(view.pricesTable.isVisible());
        toolItem(view, "Prices", "Fundamentals");
        assertTrue(view.pricesTable.isVisible());

        Table table = view.pricesTable;
        TableColumn last = table.getColumn(column(table, "Last"));
        // The first click on the Last header sorts ascending; the second click on the same header
        // reverses it.
        last.notifyListeners(SWT.Selection, new Event());
        List<Double> up = lastPrices(table);
        last.notifyListeners(SWT.Selection, new Event());
        List<Double> down = lastPrices(table);

        assertEquals(up.stream().sorted().toList(), up);
        assertEquals(up.stream().sorted(Comparator.reverseOrder()).toList(), down);
        // The sort is also kept in the watchlist's config, as the column key and "DESC".
        assertEquals("LAST_TRADE", watchlist.getConfig(watchlist.getSortColumnKey()).getValue());
        assertEquals("DESC", watchlist.getConfig(watchlist.getSortDirectionKey()).getValue());
    }

    /** Right-clicking a row gives the watchlist menu; its Switch to entry shows the other watchlist. */
    @Test
    void rowMenuOffersTheActionsAndSwitchesToAnotherWatchlist() {
        WatchlistPanel watchlist = open("Overweight");
        Table table = watchlist.getWatchlistView().pricesTable;
        table.setSelection(0);
        table.notifyListeners(SWT.Selection, new Event());
        Event detect = new Event();
        // The menu is requested at a point 5 px inside the first cell, converted to display
        // coordinates as a real right-click would give.
        Rectangle cell = table.getItem(0).getBounds(0);
        Point at = table.toDisplay(cell.x + 5, cell.y + 5);
        detect.x = at.x;
        detect.y = at.y;
        table.notifyListeners(SWT.MenuDetect, detect);
        Menu menu = table.getMenu();
        // Show is fired so the menu fills its items before they are read.
        menu.notifyListeners(SWT.Show, new Event());

        List<String> labels = Arrays.stream(menu.getItems()).map(MenuItem::getText).toList();
        assertTrue(labels.containsAll(List.of("Alerts...", "Move to watchlist...", "Copy to watchlist...",
                "Export watchlist...", "Print watchlist...", "Watchlist settings...")), labels.toString());
        // Walks the nested submenus Switch to, then Watchlist, then Underweight; each step fires
        // Show first.
        MenuItem underweight = menuItem(menuItem(menuItem(menu, "Switch to").getMenu(), "Watchlist").getMenu(), "Underweight");
        // Checked before Selection is fired, as a click on a radio or check item leaves it.
        underweight.setSelection(true);
        underweight.notifyListeners(SWT.Selection, new Event());
        pump();
        Tree tree = (Tree) controller.getQuoteEngine().getControl();
        assertEquals("Underweight", tree.getSelection()[0].getText());
    }

    /** With notifications on, a triggered alert goes to the desktop's notify-send with its symbol and value. */
    @Test
    void aTriggeredAlertIsSentToTheDesktopNotifier() throws Exception {
        ((ch.qos.logback.classic.Logger) LoggerFactory.getLogger(LinuxPlatformManager.class)).setLevel(Level.DEBUG);
        UiUtils.setSavedValue(FeedSetting.UI_ENABLE_NOTIFICATIONS, true);
        AlertManager alerts = AppAccessor.getAlertManager();
        // Picks an item that already has a positive last price and no alert, so the 0.01 alert
        // fires as soon as it is added.
        Lot item = open("Overweight").scheduleRetry().getEntries().stream().map(Lot.class::cast)
            .filter(lot -> lot.getLiveQuote().getLastTrade().isPositive() && !alerts.hasAlerts(lot.getSymbol3())).findFirst().get();
        Alert alert = alerts.createAlert(item);
        alert.setValue(new Money(0.01));
        try {
            alerts.addAlert(alert, item);
        } finally {
            // Notifications are turned off again even if adding throws, since the other tests
            // expect them off.
            UiUtils.setSavedValue(FeedSetting.UI_ENABLE_NOTIFICATIONS, false);
        }

        String logged = TestApp.logSince(logMark);
        // The log must show notify-send being run with a 5000 timeout and an icon argument.
        assertTrue(logged.contains("exec: [notify-send, -t, 5000, -i, "), logged);
        // The message holds the symbol and the value 0.01, written with four decimals as 0.0100.
        assertTrue(logged.contains(", Alert: " + item.getSymbol3() + ", Last Price > 0.0100]"), logged);
    }

    /** Selects the watchlist's folder in the tree, as a click does, and returns its page. */
    private static WatchlistPanel open(String name) {
        // Selecting the folder is what creates or shows the watchlist's page.
        TestApp.selectFolder(name);
        WatchlistPanel watchlist = controller.getWatchlistPanel(name);
        // As a user would, the test goes on once the list's quotes are shown.
        pumpUntil(() -> watchlist.scheduleRetry().getEntries().stream().anyMatch(entry -> entry.getLiveQuote().getLastTrade().isPositive()));
        return watchlist;
    }

    /** A drag of the table's selected rows dropped on the tree item, through both DND listeners. */
    private static void dragToTree(Table table, Tree tree, TreeItem on, int operation) throws Exception {
        // The drop point (0,0) is passed with the watchlist's own transfer type; the drop's
        // effects are then dispatched.
        TestApp.dragAndDrop(table, tree, on, operation, WatchlistTransfer.getInstance(), new Point(0, 0));
        pump();
    }

    /** Presses OK on the Add several dialog once it opens, after typing the text if any. */
    private static void answerBulkAdd(String text) {
        TestApp.whenOpen(BulkAddDialog.class, shell -> {
            BulkAddDialog dialog = (BulkAddDialog) shell.getData();
            // Null leaves the text area as the dialog opened it.
            if (text != null) {
                dialog.textArea.setText(text);
            }
            // okPressed is called directly instead of pressing the button.
            dialog.okPressed();
        });
    }

    /** Picks the named list in the Move/Copy dialog and presses OK. */
    private static Consumer<Shell> pick(String name) {
        return shell -> {
            Table lists = ((MoveCopyDialog2) shell.getData()).table;
            // Each matching row is selected in turn, so with duplicate names the last one wins;
            // with no match the selection stays as it was.
            for (int i = 0; i < lists.getItemCount(); i++) {
                if (lists.getItem(i).getText(0).equals(name)) {
                    lists.setSelection(i);
                }
            }
            // Selection is fired so the dialog takes the picked list before OK.
            lists.notifyListeners(SWT.Selection, new Event());
            TestApp.press(shell, "OK");
        };
    }

    /** Runs the action on the watchlist, as its menu entry does. */
    private static void run(TargetAction action, WatchlistPanel watchlist) {
        action.setTarget(watchlist);
        action.run();
        // Dispatches the events the action queued, such as table refreshes, before the caller
        // checks.
        pump();
    }

    /** Runs the export or print, answering its dialog with OK; the file, once the dialog telling of its end opened. */
    private static File export(TargetAction action, WatchlistPanel watchlist, Class<? extends Window> dialog, String name)
            throws Exception {
        List<Shell> finished = new ArrayList<>();
        whenOpen(dialog, shell -> {
            // Registered only once the export dialog is open, so it applies to the dialog that
            // follows it; that dialog is recorded and closed.
            whenOpen(ExportFinishedDialog.class, end -> {
                finished.add(end);
                end.close();
            });
            TestApp.press(shell, "OK");
        });
        run(action, watchlist);
        // The export may finish later, so it waits up to 30 s for the end dialog.
        pumpUntil(() -> !finished.isEmpty());
        // The name must match what the dialog proposes, for example "Overweight.csv".
        return new File(exportDir, name);
    }

    /** Clicks the view's radio button with this text, which unchecks the other one, as in SWT. */
    private static void toolItem(WatchlistPanel3 view, String on, String off) {
        // Only tool items inside toolbars that are direct children of the view's toolbar are
        // searched.
        for (Control control : view.toolbar.getChildren()) {
            if (control instanceof ToolBar) {
                for (ToolItem item : ((ToolBar) control).getItems()) {
                    if (item.getText().equals(on) || item.getText().equals(off)) {
                        // Both named items are set, on to checked and off to unchecked, and each
                        // fires Selection in toolbar order.
                        item.setSelection(item.getText().equals(on));
                        item.notifyListeners(SWT.Selection, new Event());
                    }
                }
            }
        }
        pump();
    }

    private static MenuItem menuItem(Menu menu, String text) {
        // Show is fired first so menus filled on show have their items; get() throws if no item
        // has this text.
        menu.notifyListeners(SWT.Show, new Event());
        return Arrays.stream(menu.getItems()).filter(item -> item.getText().equals(text)).findFirst().get();
    }

    private static int column(Table table, String header) {
        // Returns the index of the first column with this header, or -1 if none.
        for (int i = 0; i < table.getColumnCount(); i++) {
            if (table.getColumn(i).getText().equals(header)) {
                return i;
            }
        }
        return -1;
    }

    private static List<Double> lastPrices(Table table) {
        // Pumps first so a sort triggered just before is applied; Double.valueOf throws if a cell
        // is not a plain number.
        pump();
        List<Double> prices = new ArrayList<>();
        for (TableItem item : table.getItems()) {
            prices.add(Double.valueOf(item.getText(column(table, "Last"))));
        }
        return prices;
    }

    private static List<String> listed(Table alerts) {
        // TableItem.getText() gives column 0, so each alert row yields its first column only.
        return Arrays.stream(alerts.getItems()).map(TableItem::getText).toList();
    }

    private static List<String> storedAlerts(String symbol) {
        // Formats each stored alert of the symbol as column, comparator and value, for example
        // "LAST_PRICE GREATER_THAN 1000.0".
        return AppAccessor.getDbUtil().getAlertDao().findAll().stream().filter(a -> a.getSymbol().equals(symbol))
            .map(a -> a.getColumn() + " " + a.getComparator() + " " + a.getValue().toDouble()).toList();
    }

    private static List<String> tree() {
        List<String> names = new ArrayList<>();
        // Only second-level items are collected, the children of each top item, which is where the
        // settings test looks for the renamed list.
        for (TreeItem top : ((Tree) controller.getQuoteEngine().getControl()).getItems()) {
            for (TreeItem item : top.getItems()) {
                names.add(item.getText());
            }
        }
        return names;
    }

    private static List<String> stored(WatchlistPanel watchlist) {
        // Symbols of the items stored under this watchlist's id, in the DAO's order.
        return AppAccessor.getDbUtil().getWatchlistItemDao().findByParent(watchlist.getModel().getId()).stream()
            .map(QuotedItemModel::getSymbol3).toList();
    }

    private static List<String> shown(WatchlistPanel watchlist) {
        // Pumps first so pending table refreshes are in place before column 0 is read.
        pump();
        List<String> symbols = new ArrayList<>();
        for (TableItem item : watchlist.getWatchlistView().pricesTable.getItems()) {
            symbols.add(item.getText(0));
        }
        return symbols;
    }

    private static void pump() {
        // Dispatches queued events until none is left; it never waits for new ones.
        while (display.readAndDispatch()) {
        }
    }

    private static void pumpUntil(BooleanSupplier done) {
        // Waits at most 30 s and returns silently on timeout, so callers assert the condition
        // again afterwards.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (!display.readAndDispatch()) {
                // When no event is queued it sleeps 20 ms (20,000,000 ns) instead of spinning.
                LockSupport.parkNanos(20000000);
            }
        }
    }

    private static File log() {
        // The log sits under the directory named by the sme.config.dir system property.
        return new File(System.getProperty("sme.config.dir"), "log/sme.log");
    }

    /** A start price typed into its cell is stored and shown, and the editor closes. */
    @Test
    void aStartPriceTypedInItsCellIsStoredAndShown() {
        WatchlistPanel watchlist = open("Underweight");
        SortableTable viewer = watchlist.getWatchlistView().pricesView;
        Table table = viewer.getTable();
        String symbol = table.getItem(0).getText(0);
        table.setSelection(0);
        table.notifyListeners(SWT.Selection, new Event());
        // The row's data object is the item whose stored start price is checked below.
        Lot item = (Lot) table.getItem(0).getData();

        // Opens the cell editor on the Start price column.
        viewer.editElement(item, column(table, "Start price"));
        // The editor is taken to be the first visible Text control inside the table.
        Text editor = (Text) Arrays.stream(table.getChildren()).filter(c -> c instanceof Text && c.isVisible()).findFirst().get();
        editor.setText("77.5");
        // Commits the typed value as leaving the editor would; the pump then lets the table
        // refresh.
        viewer.applyEditorValue();
        pump();

        // Besides the stored and shown value of 77.5, the editor must be closed.
        assertFalse(viewer.isCellEditorActive());
        assertEquals(77.5, ((Lot) AppAccessor.getDbUtil().getWatchlistItemDao().findById(item.getId())).getWatchStart().toDouble(), 0.00001, symbol);
        assertEquals(77.5, Double.parseDouble(table.getItem(0).getText(column(table, "Start price"))), 0.00001);
    }

    /** Get Price in the item's details gives the stand-in's close of the day picked in the calendar. */
    @Test
    void getPriceGivesTheCloseOfThePickedDay() {
        WatchlistPanel watchlist = open("Overweight");
        Table table = watchlist.getWatchlistView().pricesTable;
        String symbol = table.getItem(0).getText(0);
        table.setSelection(0);
        table.notifyListeners(SWT.Selection, new Event());
        // Goes back ten days from the quote day and then to the trading day before, so the day
        // picked has a close.
        LocalDate day = Market.previousTradingDay(Market.quoteDay(Market.now()).minusDays(10));
        List<String> prices = new ArrayList<>();
        whenOpen(WatchlistItemDialog.class, shell -> {
            WatchlistItemForm form = ((WatchlistItemDialog) shell.getData()).form;
            // A day picked in the calendar keeps the time of day the calendar started with.
            Calendar picked = Calendar.getInstance();
            // Calendar months start at 0, so March (3 in LocalDate) is set as 2.
            picked.set(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            ((DateChooser) form.getWidget(ServiceKey.DLG_WLITEM_CALENDAR)).setCalendar(picked);
            ((Button) form.getWidget(ServiceKey.DLG_WLITEM_GET_PRICE_BTN)).notifyListeners(SWT.Selection, new Event());
            // The price is read right after the button's event, so the lookup must have filled the
            // field by then.
            prices.add(((Text) form.getWidget(ServiceKey.DLG_WLITEM_PRICE)).getText());
            shell.close();
        });
        run(new WatchlistItemDetails(), watchlist);

        // Compared with Market's close for the symbol on that day, within 0.001.
        assertEquals(Market.close(Market.find(symbol), day), Double.parseDouble(prices.get(0)), 0.001);
    }

    /** After rows are dropped on another watchlist in the tree, the Watchlist menu still acts on the list shown. */
    @Test
    void theMenuActsOnTheListShownAfterADropOnAnother() throws Exception {
        WatchlistPanel source = open("Underweight");
        Table table = source.getWatchlistView().pricesTable;
        Tree tree = (Tree) controller.getQuoteEngine().getControl();
        String copied = table.getItem(0).getText(0);
        table.setSelection(0);

        dragToTree(table, tree, TestApp.treeItem(tree.getItems(), "Indexes"), DND.DROP_COPY);

        List<Object> targets = new ArrayList<>();
        // Walks every top menu of the menu bar, firing Show so its entries are built, and collects
        // the targets of the watchlist delete actions.
        for (MenuItem menu : app.getShell().getMenuBar().getItems()) {
            menu.getMenu().notifyListeners(SWT.Show, new Event());
            for (MenuItem item : menu.getMenu().getItems()) {
                if (item.getData() instanceof ActionContributionItem
                        && ((ActionContributionItem) item.getData()).getAction() instanceof WatchlistDelete) {
                    targets.add(((WatchlistDelete) ((ActionContributionItem) item.getData()).getAction()).getTarget());
                }
            }
        }
        assertTrue(stored(controller.getWatchlistPanel("Indexes")).contains(copied));
        // Exactly one delete entry is expected, and it must still target the list shown, not the
        // list dropped on.
        assertEquals(List.of(source), targets);
    }

    /** Resizing a watchlist column stores the prices table's widths. */
    @Test
    void resizingAColumnStoresTheWidths() {
        WatchlistPanel watchlist = open("Underweight");
        TableColumn column = watchlist.getWatchlistView().pricesTable.getColumn(1);
        // The column listeners are hooked half a second after the table's first resize.
        long end = System.currentTimeMillis() + 1500;
        pumpUntil(() -> System.currentTimeMillis() > end);
        // Adds 23 px so the new width differs from the current one.
        int width = column.getWidth() + 23;

        // In SWT, setWidth fires the column's Resize event, which the listeners use to store the
        // widths.
        column.setWidth(width);

        // The stored widths of the prices table must include the new width.
        assertTrue(Arrays.asList((Integer[]) watchlist.getConfig(FeedSetting.WL_PRICES_COLUMN_WIDTHS).getValue()).contains(width));
    }
}
