/*
 * Drives the program's own dialogs, wizard and actions against the running app and reads each
 * result back through DAO queries on the shared database. The tests run in @Order sequence because
 * they build on one another: the import writes into My 401K before the deletion test removes it,
 * and the sync goes last. Before each test the log length is marked. Afterwards, the new log text
 * must hold no SQLException and no stack frame in a Dao, Table or JdbcTemplate class of app.ui.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.brirarex.ui.main.MainWindowController;
import com.norlanix.base.Money;

/**
 * What is created or removed through the program's dialogs and actions reaches the database: each
 * test reads the result back through fresh DAO queries.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SavingTest {

    /**
     * Set once when the app opens and shared by every test, as is the controller below.
     */
    private static Database database;
    private static MainWindowController controller;
    private long logMark;

    @BeforeAll
    static void startApp() throws Exception {
        TestApp.openApp();
        database = AppAccessor.getDbUtil();
        controller = AppAccessor.getMainWindowController();
    }

    @BeforeEach
    void markLog() {
        // Taken before each test so the after-check reads only that test's log.
        logMark = TestApp.log().length();
    }

    /** No exception logged on the way to or from the database. */
    @AfterEach
    void noDatabaseExceptionLogged() throws Exception {
        TestApp.stopPolls();
        String added = TestApp.logSince(logMark);
        // (?s) lets the dot cross line breaks, so the pattern finds a matching frame anywhere in
        // the multi-line log text.
        assertFalse(added.contains("SQLException") || added.matches("(?s).*at app\\.ui\\.\\w*(Dao|Table|JdbcTemplate)\\..*"), added);
    }

    @Test
    @Order(1)
    void aNewWatchlistIsStoredWithItsSettingsAndItems() {
        // The returned folder is not used; the watchlist is looked up by name afterwards.
        settingsDialogOk(new NewWatchlistDialog(AppAccessor.getShell(), controller), "Tech Try");
        controller.getWatchlistPanel("Tech Try").addSymbols(new ArrayList<>(List.of("IBM", "MSFT")), true);

        LotList2 stored = (LotList2) database.getWatchlistDao().findByName("Tech Try");
        assertEquals(List.of("IBM", "MSFT"), symbols(database.getWatchlistItemDao().findByParent(stored.getId())));
        // The watchlist's live-quote setting must exist with a non-null value.
        assertNotNull(database.getWatchlistSettingsDao()
            .findValue(stored.getId(), FeedSetting.WL_LIVE_QT_INFO.name(), String.class).getValue());
    }

    @Test
    @Order(3)
    void importedTransactionsReachTheDatabaseAtFinish() {
        // The first import takes all rows, the second only the transactions.
        importAtFinish("MSFT", true);
        // Without portfolio entries the transactions alone are imported.
        importAtFinish("ORCL", false);

        long portfolioId = controller.getPortfolioModel("My 401K").getId();
        // Rows with an empty symbol are dropped, leaving the imported buys in the order the DAO
        // returns them.
        assertEquals(List.of("MSFT", "ORCL"), database.getPortfolioTransactionDao().findByFolderId(portfolioId).stream()
            .map(TransactionModel::getSymbol3).filter(s -> !s.isEmpty()).toList());
    }

    // After the import, which uses the portfolio this deletes.
    @Test
    @Order(4)
    void aRemovedItemADeletedWatchlistAndADeletedPortfolioStayGone() {
        WatchlistPanel indexes = controller.getWatchlistPanel("Indexes");
        // The first entry after scheduleRetry is the one removed and later looked for.
        Lot first = (Lot) indexes.scheduleRetry().getEntries().get(0);
        indexes.removeItems(new Lot[] { first }, true);

        // The tree stays on Indexes while the action names Overweight.
        controller.getQuoteEngine().selectRow(indexes.getModel());
        WatchlistDelete deleteList = new WatchlistDelete();
        deleteList.setTarget(controller.getWatchlistPanel("Overweight"));
        // Registered before run, which opens the question this answers.
        answerOk();
        deleteList.run();
        PortfolioDeleteAction2 deletePortfolio = new PortfolioDeleteAction2();
        deletePortfolio.setTarget(controller.getPortfolioView("My 401K"));
        answerOk();
        deletePortfolio.run();
        // The portfolio goes in an asyncExec after the question.
        while (Display.getDefault().readAndDispatch()) {
        }

        // The queries run only after the event queue is empty, so the asyncExec deletion has
        // already happened.
        List<String> watchlists = database.getWatchlistDao().findAll().stream().map(l -> ((LotList2) l).getFolderName()).toList();
        assertTrue(watchlists.contains("Indexes"));
        assertFalse(watchlists.contains("Overweight"));
        // The removed symbol must be gone from the rows still stored for Indexes.
        assertFalse(symbols(database.getWatchlistItemDao().findByParent(indexes.getModel().getId())).contains(first.getSymbol3()));
        assertFalse(database.getPortfolioTable().existsByName("My 401K"));
    }

    // Last, since the sync rewrites rows under the models that are open.
    @Test
    @Order(5)
    void aSyncReplyWithKnownRecordsUpdatesThem() {
        // The count before the sync, to show that the reply updates rows rather than adding them.
        long watchlists = database.getWatchlistDao().count();
        SyncProcessor sync = new SyncProcessor();
        sync.setDataStore(database);
        // The reply is the current database serialized to JSON with one watchlist's name changed,
        // so every record in it is already known.
        String reply = sync.getSerializer().toJson().replace("\"Underweight\"", "\"Underweight Synced\"");

        sync.applyJson(reply);

        // Same count and the new name mean the existing row was renamed.
        assertEquals(watchlists, database.getWatchlistDao().count());
        assertTrue(database.getWatchlistDao().existsByName("Underweight Synced"));
    }

    /** A QIF import's Finish with one parsed buy into My 401K. */
    private static void importAtFinish(String symbol, boolean allRows) {
        QifImportWizard wizard = new QifImportWizard();
        WizardDialog dialog = new WizardDialog(AppAccessor.getShell(), wizard);
        // The dialog opens without blocking, so the test can fill the wizard's settings directly
        // with one buy of 5 at 50 dated now. performFinish must then report success before the
        // dialog closes.
        dialog.setBlockOnOpen(false);
        dialog.open();
        ImportedPortfolioTransaction buy = new ImportedPortfolioTransaction();
        buy.setType(TransactionType2.BUY);
        buy.setSymbol(symbol);
        buy.setShares(new Money(5));
        buy.setSharePrice(new Money(50));
        buy.setDate(new Date());
        wizard.aSettings.getHolder().setItems(new ArrayList<>(List.of(buy)));
        wizard.aSettings.getHolder().setTargetName("My 401K");
        wizard.aSettings.setImportAllRows(allRows);
        assertTrue(wizard.performFinish());
        dialog.close();
    }

    /** Types the name into a new-folder settings dialog and presses OK; returns the stored folder. */
    private static SecurityList2<?> settingsDialogOk(AbstractSettingsDialog dialog, String name) {
        // The dialog opens without blocking so the name can be typed and okPressed called
        // directly; the return code must then be OK.
        dialog.setBlockOnOpen(false);
        dialog.open();
        ((Text) dialog.settingsForm.getWidget(ServiceKey.DLG_ILSETTINGS_NAME)).setText(name);
        dialog.okPressed();
        assertEquals(Window.OK, dialog.getReturnCode());
        return dialog.getConfiguration();
    }

    /** Presses OK on the next question dialog once it opens. */
    private static void answerOk() {
        // The callback waits for the next InputDialog and presses its OK button.
        TestApp.whenOpen(InputDialog.class, question -> TestApp.press(question, "OK"));
    }

    /**
     * Symbols in the order the DAO returns the items.
     */
    private static List<String> symbols(List<? extends QuotedItemModel> items) {
        return items.stream().map(QuotedItemModel::getSymbol3).toList();
    }
}
