/*
 * The tests share one running app and run in the order set by @Order, so each one starts from the
 * state the last one left. For example, the folder order from the drag test stays in the database,
 * and the later tests close the shell and reopen the main window, replacing app. A repeating timer
 * set up in start records and closes stray windows. markLog and noErrorShown bracket each test:
 * the first clears the dialog list and counts log lines, the second checks the dialogs and scans
 * only the new log lines for exceptions. pump dispatches SWT events for a set time, so queued work
 * and timers run between steps.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static app.ui.TestApp.find;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.brirarex.ui.main.RestartController;
import com.brirarex.ui.main.SMEv3App;

/**
 * The main window on the seeded database: its folders and pages, shortcuts, refresh all, the
 * folder menu, folders reordered by drag, the window state kept across starts, and the restart
 * command. Each test fails on an exception the program logs and on any dialog but the welcome
 * window.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainWindowTest {

    /** An exception's class name where a stack trace starts in the log. */
    static final Pattern THROWN = Pattern.compile(
            "(?:^|ConsoleRedirector - )(?:Exception in thread \"[^\"]*\" )?(?:Caused by: )?([a-z][\\w$]*(?:\\.[\\w$]+)+(?:Exception|Error))\\b");

    /**
     * Replaced whenever the main window is reopened, so later tests use the new one.
     */
    static SMEv3App app;
    static File log;
    /**
     * Titles of the windows the timer closed since the current test began.
     */
    static final List<String> dialogs = new ArrayList<>();
    /**
     * Log line count taken before each test, so only lines written during the test are scanned.
     */
    static int logLinesBefore;

    @BeforeAll
    static void start() throws Exception {
        app = TestApp.openApp();
        log = new File(System.getProperty("sme.config.dir"), "log/sme.log");
        Display display = Display.getDefault();
        // Records and closes every window but the main one, also inside a dialog's own loop.
        display.timerExec(100, new Runnable() {
            public void run() {
                for (Shell shell : display.getShells()) {
                    if (shell != AppAccessor.getShell() && !shell.isDisposed() && shell.isVisible()) {
                        dialogs.add(shell.getText());
                        shell.dispose();
                    }
                }
                // timerExec fires once, so the runnable schedules itself again to keep checking
                // every 100 ms for the whole run.
                display.timerExec(100, this);
            }
        });
        // Gives startup time to open its windows so the timer can record and close them.
        pump(1500);
    }

    @BeforeEach
    void markLog() throws Exception {
        dialogs.clear();
        logLinesBefore = Files.readAllLines(log.toPath()).size();
    }

    @AfterEach
    void noErrorShown() throws Exception {
        // The welcome window is expected at start, so it is the only title allowed.
        dialogs.removeIf("Welcome"::equals);
        assertEquals(List.of(), dialogs);
        List<String> lines = Files.readAllLines(log.toPath());
        List<String> thrown = new ArrayList<>();
        for (String line : lines.subList(logLinesBefore, lines.size())) {
            // Group 1 is the thrown class, e.g. a line "Caused by: java.net.ConnectException: ..."
            // yields java.net.ConnectException, which the check below then ignores.
            Matcher m = THROWN.matcher(line);
            // An outside host that can't be reached here is no fault of the window.
            if (m.find() && !m.group(1).equals("app.ui.HttpException") && !m.group(1).startsWith("java.net.")) {
                thrown.add(line);
            }
        }
        assertEquals(List.of(), thrown);
    }

    @Test
    @Order(1)
    void eachFolderShowsItsPageWithItsRows() throws Exception {
        // Top items are the groups and their children are folders; each is selected in turn so its
        // page is built, and the names are collected to check the order at the end.
        Tree tree = find(app.getShell(), Tree.class);
        List<String> names = new ArrayList<>();
        for (TreeItem top : tree.getItems()) {
            names.add(top.getText());
            select(tree, top);
            for (TreeItem folder : top.getItems()) {
                names.add(folder.getText());
                select(tree, folder);
                if (folder.getText().equals("My 401K")) {
                    // The page's controller is looked up by the portfolio key kept in the tree
                    // item's data.
                    PortfolioView view = (PortfolioView) AppAccessor.getMainWindowController()
                            .getController(((PortfolioInfo) folder.getData()).getKey());
                    // The prices table is the active one, so the selection can be read.
                    assertEquals(0, view.getSelectedSecurities().length);
                    TreeItem[] rows = view.getTable().getActiveTable().getTree().getItems();
                    assertEquals("Cash", rows[1].getText(0));
                    assertEquals("$10000.00", rows[1].getText(9));
                    assertEquals("$10000.00", rows[2].getText(9));
                }
                if (folder.getText().equals("Indexes")) {
                    Table table = find(app.getShell(), Table.class);
                    assertEquals(".DJI", table.getItem(0).getText(0));
                    assertEquals("12000.0000", table.getItem(0).getText(1));
                    // A chart loads for the selected row, fetching its live quote off the UI thread.
                    table.setSelection(0);
                    // setSelection alone sends no Selection event, so one is sent by hand, with
                    // the row as its item.
                    Event e = new Event();
                    e.item = table.getItem(0);
                    table.notifyListeners(SWT.Selection, e);
                    // Allows time for the background quote fetch to finish and its chart to load.
                    pump(3000);
                }
            }
        }
        assertEquals(List.of("Portfolios", "My 401K", "Watchlists", "Indexes", "Overweight", "Underweight"), names);
    }

    @Test
    @Order(2)
    void refreshAllHasItsShortcutAndReloadsTheFolders() throws Exception {
        Tree tree = find(app.getShell(), Tree.class);
        // The first folder under the second group, Indexes, by the order checked in the first
        // test.
        select(tree, tree.getItem(1).getItem(0));
        MenuItem refreshAll = null;
        for (MenuItem menu : app.getShell().getMenuBar().getItems()) {
            for (MenuItem item : menu.getMenu().getItems()) {
                // With several items on F5, the last one found is kept.
                if (item.getAccelerator() == SWT.F5) {
                    refreshAll = item;
                }
            }
        }
        assertNotNull(refreshAll, "no menu item answers F5 before a menu is opened");
        refreshAll.notifyListeners(SWT.Selection, new Event());
        pump(1000);
        // The refresh moves the selection back to the first top item, though a watchlist was
        // selected.
        assertEquals("Portfolios", tree.getSelection()[0].getText());
        // A second refresh closes pages that were never shown since the first.
        long mark = TestApp.log().length();
        refreshAll.notifyListeners(SWT.Selection, new Event());
        pump(1000);
        assertFalse(TestApp.logSince(mark).contains("Caught NPE"), TestApp.logSince(mark));
    }

    @Test
    @Order(3)
    void theSelectedPortfoliosMenuOffersItsHoldingItems() throws Exception {
        Tree tree = find(app.getShell(), Tree.class);
        select(tree, tree.getItem(0).getItem(0));
        Menu menu = tree.getMenu();
        // The menu is filled when it is shown, so Show is sent by hand before reading its items,
        // and Hide after.
        menu.notifyListeners(SWT.Show, new Event());
        List<String> texts = new ArrayList<>();
        for (MenuItem item : menu.getItems()) {
            texts.add(item.getText());
        }
        menu.notifyListeners(SWT.Hide, new Event());
        assertTrue(texts.contains(new PortfolioAddAction().getText()), texts.toString());
        assertTrue(texts.contains(new PortfolioOtherAction().getText()), texts.toString());
    }

    @Test
    @Order(4)
    void aFolderDraggedOntoTheTopOfAnotherMovesAboveItAndKeepsItsPlace() throws Exception {
        Tree tree = find(app.getShell(), Tree.class);
        TreeItem indexes = tree.getItem(1).getItem(0);
        // The selected folder, Underweight, is the one dragged.
        select(tree, tree.getItem(1).getItem(2));
        Rectangle row = indexes.getBounds();
        // The drop point is one pixel below the top edge of the Indexes row, so it lands on that
        // row's top part and the dragged folder goes above it.
        TestApp.dragAndDrop(tree, tree, indexes, DND.DROP_MOVE, FolderTransfer.getInstance(), tree.toDisplay(row.x, row.y + 1));
        pump(300);

        List<String> shown = Arrays.stream(tree.getItem(1).getItems()).map(TreeItem::getText).toList();
        assertEquals(List.of("Underweight", "Indexes", "Overweight"), shown);
        // The DAO's order must match the tree, which proves the move was stored.
        assertEquals(shown, AppAccessor.getDbUtil().getWatchlistDao().findAll().stream()
                .map(watchlist -> ((LotList2) watchlist).getFolderName()).toList());
    }

    @Test
    @Order(5)
    void aRestartStartsTheBuiltJarWithThisJvmsOptions() throws Exception {
        AbstractRestartController restarter = (RestartController) RuntimeSettings.getRuntime(ServiceKey.APP_RESTARTER);
        List<String> command = restarter.getRestartCommand(null, null);
        // The command starts the java binary of the JVM running the tests.
        assertEquals(new File(System.getProperty("java.home"), "bin/java").getPath(), command.get(0));
        // Every option this JVM was started with is passed on to the new process.
        assertTrue(command.containsAll(ManagementFactory.getRuntimeMXBean().getInputArguments()));
        // The build packages the runnable jar next to the classes' folder: target/sme.jar.
        File classes = new File(SigningKeys.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        int jar = command.indexOf("-jar");
        // The jar path is the argument right after "-jar".
        assertEquals(new File(classes.getParentFile(), "sme.jar").getAbsolutePath(), command.get(jar + 1));
        assertEquals("sme.jar", AppInfo.getExeJar());
    }

    @Test
    @Order(6)
    void theWindowStateSavedAtExitIsRestoredAtTheNextStart() throws Exception {
        Shell shell = app.getShell();
        shell.setBounds(60, 50, 1000, 700);
        Event drag = new Event();
        drag.y = 260;
        // A Selection event carrying y=260 moves the divider as the end of a drag would.
        find(shell, Sash.class, SWT.HORIZONTAL).notifyListeners(SWT.Selection, drag);
        pump(300);
        // Closing the shell saves the window state read back after the reopen.
        shell.close();
        pump(300);

        app = TestApp.openMainWindow();
        pump(1000);
        assertEquals(Arrays.asList(60, 50, 1000, 700), Arrays.asList(app.getShell().getBounds().x,
                app.getShell().getBounds().y, app.getShell().getBounds().width, app.getShell().getBounds().height));
        assertEquals(260, AppAccessor.getMainWindowController().getTreeController().getRightDividerPosition());
    }

    @Test
    @Order(7)
    void aRestoreStopsTheWindowFromItsOwnThread() throws Exception {
        Thread restore = new Thread(() -> AppAccessor.getMainWindowController().stopAllAndSave());
        restore.start();
        // join gives up after 5 s without failing; the pump that follows lets any work the thread
        // handed to the UI thread run, and only then must the thread have ended.
        restore.join(5000);
        pump(500);
        assertFalse(restore.isAlive());
    }

    @Test
    @Order(8)
    void aFromToFilterOfTheTransactionsReportIsKeptForTheNextStart() throws Exception {
        TestApp.selectFolder("My 401K");
        PortfolioView view = AppAccessor.getMainWindowController().getPortfolioView("My 401K");
        view.getTable().showEmptyPanel();
        TransactionReport report = (TransactionReport) view.getSidePanel().parameterViews.get(ReportType.TRANSACTIONS);
        report.getRangeButton().setSelection(false);
        report.getFromButton().setSelection(true);
        // Setting a button or date by code sends no event, so Selection is sent after each change
        // for the report to take it up.
        report.getFromButton().notifyListeners(SWT.Selection, new Event());
        report.getFromDate().setDate(2026, 10, 2);
        report.getFromDate().notifyListeners(SWT.Selection, new Event());
        // Focus away from the report, as a click on the prices and the tree moves it.
        view.getTable().showPricesTable();
        find(app.getShell(), Tree.class).setFocus();
        pump(300);
        // Closing saves the filter; the reopened window must show the same button state and date
        // fields.
        app.getShell().close();
        pump(300);

        app = TestApp.openMainWindow();
        TestApp.selectFolder("My 401K");
        pump(1000);
        report = (TransactionReport) AppAccessor.getMainWindowController().getPortfolioView("My 401K").getSidePanel()
            .parameterViews.get(ReportType.TRANSACTIONS);
        assertTrue(report.getFromButton().getSelection());
        assertEquals(Arrays.asList(2026, 10, 2), Arrays.asList(report.getFromDate().getYear(), report.getFromDate().getMonth(),
            report.getFromDate().getDay()));
    }

    /**
     * Selects an item as a user click would: sets it, sends the Selection event, then pumps so the
     * page can load.
     */
    static void select(Tree tree, TreeItem item) throws Exception {
        tree.setSelection(item);
        Event e = new Event();
        e.item = item;
        tree.notifyListeners(SWT.Selection, e);
        pump(1000);
    }

    static void pump(long millis) throws Exception {
        Display display = Display.getDefault();
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // readAndDispatch returns false when no event is queued, so the loop sleeps briefly
            // instead of spinning; it always runs the full time, not just until idle.
            if (!display.readAndDispatch()) {
                Thread.sleep(20);
            }
        }
    }
}
