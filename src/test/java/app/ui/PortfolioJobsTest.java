package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static app.ui.TestApp.whenOpen;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.brirarex.stubs.StubServer;
import com.brirarex.ui.main.MainWindowController;
import com.norlanix.base.Money;

/**
 * The portfolio jobs of the Portfolio menu, each run through its action and the dialog it opens,
 * on the sample portfolio "My 401K" ($10,000 cash).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PortfolioJobsTest {

    private static Database database;
    private static MainWindowController controller;
    private static PortfolioView view;
    private long logMark;

    @BeforeAll
    static void startApp() throws Exception {
        // Quotes come from the stand-in server through the program's proxy setting.
        StubServer stub = new StubServer().start(0);
        TestApp.openApp();
        PrefUtil.storePref(FeedSetting.PREF_INTERNET_CONNECTION_TYPE, "manual");
        PrefUtil.storePref(FeedSetting.PREF_PROXY_HOST, "localhost");
        PrefUtil.storePref(FeedSetting.PREF_PROXY_PORT, stub.getPort());
        ProxyConfigurator.applyProxySettings();
        database = AppAccessor.getDbUtil();
        controller = AppAccessor.getMainWindowController();
        view = controller.getPortfolioView("My 401K");
        controller.activateRow(view.getPortfolio());
        pump();
    }

    @BeforeEach
    void markLog() {
        logMark = TestApp.log().length();
    }

    @AfterEach
    void noExceptionLogged() throws Exception {
        String added = TestApp.logSince(logMark);
        assertFalse(added.contains("Exception"), added);
    }

    @Test
    @Order(1)
    void newPortfolioOpensTheInitialDepositDialog() {
        List<String> dialogs = new ArrayList<>();
        whenOpen(NewPortfolioDialog.class, shell -> {
            dialogs.add(shell.getText());
            ((Text) ((AbstractSettingsDialog) shell.getData()).settingsForm.getWidget(ServiceKey.DLG_ILSETTINGS_NAME)).setText("Try PF");
            whenOpen(InitialDepositDialog.class, deposit -> {
                dialogs.add(deposit.getText());
                TestApp.press(deposit, "OK");
            });
            TestApp.press(shell, "OK");
        });
        new PortfolioNewAction().run();

        assertEquals(List.of("Portfolio Settings", "Initial Deposit"), dialogs);
        PortfolioModel stored = (PortfolioModel) database.getPortfolioTable().findByName("Try PF");
        assertNotNull(controller.getPortfolioView("Try PF"));
        assertEquals(List.of("CASH_IN 10000"), database.getPortfolioTransactionDao().findByFolderId(stored.getId()).stream()
            .map(t -> t.getType() + " " + t.getAmount2().getValue().intValue()).toList());
    }

    @Test
    @Order(2)
    void sellPrefillsTheLastPriceAndTheDefaultCommission() {
        buy("IBM", "4", "150");
        select("IBM");
        List<String> fields = new ArrayList<>();
        whenOpen(TransactionDialog.class, shell -> {
            TransactionDialog dialog = (TransactionDialog) shell.getData();
            BuySection section = (BuySection) dialog.currentSection;
            fields.addAll(List.of(section.quantityField.getText(), section.priceField.getText(), section.commissionsField.getText()));
            section.quantityField.setText("2");
            // The symbol is still unknown without quotes: the question is answered "add it".
            whenOpen(InputDialog.class, question -> TestApp.press(question, "OK"));
            dialog.okPressed();
        });
        new PortfolioRemoveAction(view).run();

        Money last = view.getPortfolio().findBySymbol("IBM").get(0).getLastTrade();
        assertEquals(List.of("4.0", String.format("%.4f", last.getValue()), "10.0000"), fields);
        TransactionModel sale = database.getPortfolioTransactionDao().findByFolderId(view.getPortfolio().getId()).stream()
            .filter(t -> t.getType() == TransactionType2.SELL).findFirst().get();
        assertEquals(List.of(2.0, last.toDouble(), 10.0), List.of(sale.getShares2().toDouble(), sale.getSharePrice2().toDouble(),
            sale.getCosts2().toDouble()));
    }

    @Test
    @Order(3)
    void settingsAreStoredAndApplied() {
        whenOpen(PortfolioSettingsDialog.class, shell -> {
            AbstractSettingsDialog dialog = (AbstractSettingsDialog) shell.getData();
            ((Text) dialog.settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_DEFAULT_COSTS)).setText("7.5");
            ((Text) dialog.settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_DEFAULT_SHARES)).setText("20");
            ((Combo) dialog.settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_BENCHMARK)).setText("^DJI");
            Button includeCash = (Button) dialog.settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_INCLUDE_CASH);
            includeCash.setSelection(false);
            includeCash.notifyListeners(SWT.Selection, new Event());
            ((Button) dialog.settingsForm.getWidget(ServiceKey.DLG_PFSETTINGS_INCLUDE_IN_TOTALS)).setSelection(false);
            org.eclipse.swt.widgets.List currencies = (org.eclipse.swt.widgets.List) dialog.settingsForm
                .getWidget(ServiceKey.DLG_PFSETTINGS_CURRENCY);
            currencies.setSelection(currencies.indexOf("EUR"));
            TestApp.press(shell, "OK");
        });
        PortfolioSettingsAction action = new PortfolioSettingsAction();
        action.setTarget(view);
        action.run();
        pump();

        PortfolioModel stored = (PortfolioModel) database.getPortfolioTable().findByName("My 401K");
        assertEquals("7.5 20 ^DJI false false false EUR", stored.getDefaultCosts().getValue().floatValue() + " "
            + stored.getDefaultShares().getValue().intValue() + " " + stored.getBenchmarkSymbol() + " " + stored.isIncludeCash() + " "
            + stored.isUpdateCash() + " " + stored.isIncludeInTotals() + " " + stored.getCurrency().getCode());
        view = controller.getPortfolioView("My 401K");
        assertEquals(List.of("IBM", "", "Total"), Arrays.stream(tree().getItems()).map(i -> i.getText(0)).toList());
    }

    @Test
    @Order(4)
    void viewInBrowserOpensTheSymbolPage() throws Exception {
        select("IBM");
        ViewInBrowserAction action = new ViewInBrowserAction();
        action.setTarget(view);
        action.run();

        // No browser runs under the test's X server: the program logs the page it could not open.
        assertTrue(new String(Files.readAllBytes(TestApp.log().toPath())).contains("No program could open http://finance.yahoo.com/q?s=IBM"));
    }

    @Test
    @Order(5)
    void synchronizeRebuildsTheHoldingsFromTheTransactionsAfterABackup() throws Exception {
        Security holding = view.getPortfolio().findBySymbol("IBM").get(0);
        holding.setShares(new Money(99));
        holding.save();
        File backup = new File(Files.createTempDirectory("pm-backup").toFile(), "before-sync.zip");
        List<String> pages = new ArrayList<>();
        whenOpen(ImportDialogHelper.class, shell -> {
            ImportDialogHelper dialog = (ImportDialogHelper) shell.getData();
            SyncWizard wizard = (SyncWizard) dialog.getCurrentPage().getWizard();
            Arrays.stream(wizard.getPages()).forEach(page -> pages.add(page.getName()));
            wizard.context.setBackupFile(backup.getPath());
            assertTrue(wizard.performFinish());
            dialog.close();
        });
        PortfolioSyncAction action = new PortfolioSyncAction();
        action.setTarget(view);
        action.run();

        assertEquals(List.of("Introduction", "Backup"), pages);
        assertTrue(backup.length() > 0);
        assertEquals(2, database.getHoldingTable().findByParent(view.getPortfolio().getId()).get(0).getShares().toDouble());
    }

    @Test
    @Order(6)
    void moveWithUpdatedCashMovesTheCostOfTheSharesLeftAfterASaleAndASplit() {
        PortfolioView source = controller.getPortfolioView("Try PF");
        controller.activateRow(source.getPortfolio());
        pump();
        trade(source, TransactionType2.BUY, "MSFT", 4, 150, 30);
        trade(source, TransactionType2.SELL, "MSFT", 2, 160, 20);
        trade(source, TransactionType2.SPLIT, "MSFT", 0, 0, 10);
        // The settings test left My 401K without its cash balance.
        view.getPortfolio().setIncludeCash(true);
        double sourceCash = source.getPortfolio().getCash().toDouble();
        double targetCash = view.getPortfolio().getCash().toDouble();
        view = source;
        select("MSFT");
        whenOpen(MoveCopyDialog.class, shell -> {
            MoveCopyDialog dialog = (MoveCopyDialog) shell.getData();
            dialog.table.setSelection(Arrays.stream(dialog.table.getItems()).filter(i -> i.getText(0).equals("My 401K")).findFirst().get());
            dialog.table.notifyListeners(SWT.Selection, new Event());
            dialog.updateDoc = true;
            TestApp.press(shell, "OK");
        });
        PortfolioMoveAction action = new PortfolioMoveAction();
        action.setTarget(source);
        action.run();
        view = controller.getPortfolioView("My 401K");

        // 4 shares at 75 after the split, and half of the 10 commission: 305.
        TransactionModel moved = database.getPortfolioTransactionDao().findByFolderId(view.getPortfolio().getId()).stream()
            .filter(t -> t.getSymbol3().equals("MSFT")).findFirst().get();
        assertEquals(List.of(4.0, 75.0, 5.0, 305.0), List.of(moved.getShares2().toDouble(), moved.getSharePrice2().toDouble(),
            moved.getCosts2().toDouble(), moved.getTotal2().toDouble()));
        assertEquals(sourceCash + 305, source.getPortfolio().getCash().toDouble(), 0.001);
        assertEquals(targetCash - 305, view.getPortfolio().getCash().toDouble(), 0.001);
        assertEquals(null, source.getPortfolio().findBySymbol("MSFT"));
    }

    /** A transaction of the type entered through the transaction dialog, dated days ago. */
    private static void trade(PortfolioView in, TransactionType2 type, String symbol, int shares, int price, int daysAgo) {
        PrefUtil.setPrefValue(FeedSetting.UI_LAST_DATE_FROM_CALENDAR, new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        TransactionModel transaction = in.createBuyTransaction();
        transaction.setSymbol(symbol);
        transaction.setType(type);
        if (type == TransactionType2.SPLIT) {
            transaction.setCosts(Money.zero);
        }
        TransactionDialog dialog = new TransactionDialog(AppAccessor.getShell(), in, transaction, type);
        dialog.setBlockOnOpen(false);
        dialog.open();
        if (type != TransactionType2.SPLIT) {
            ((BuySection) dialog.currentSection).quantityField.setText(String.valueOf(shares));
            ((BuySection) dialog.currentSection).priceField.setText(String.valueOf(price));
        }
        assertTrue(dialog.saveTransaction());
        dialog.close();
        pump();
    }

    private static void buy(String symbol, String shares, String price) {
        TransactionModel buy = view.createBuyTransaction();
        buy.setSymbol(symbol);
        TransactionDialog dialog = new TransactionDialog(AppAccessor.getShell(), view, buy, buy.getType());
        dialog.setBlockOnOpen(false);
        dialog.open();
        ((BuySection) dialog.currentSection).quantityField.setText(shares);
        ((BuySection) dialog.currentSection).priceField.setText(price);
        // The symbol is unknown without quotes: the question that follows is answered "add it".
        whenOpen(InputDialog.class, question -> TestApp.press(question, "OK"));
        assertTrue(dialog.saveTransaction());
        dialog.close();
        pump();
    }

    private static Tree tree() {
        return view.table.getActiveTable().getTree();
    }

    private static void select(String symbol) {
        for (TreeItem item : tree().getItems()) {
            if (item.getText(0).equals(symbol)) {
                tree().setSelection(item);
            }
        }
    }

    private static void pump() {
        while (Display.getDefault().readAndDispatch()) {
        }
    }
}
