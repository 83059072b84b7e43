package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.window.Window;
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

    /**
     * Runs the step on the newest dialog once one is open, polled for at most ten seconds; then
     * every dialog still open is closed, so no test waits forever.
     */
    private static void whenOpen(Class<? extends Window> kind, Consumer<Shell> step) {
        Display display = Display.getDefault();
        Shell main = AppAccessor.getShell();
        long end = System.currentTimeMillis() + 10000;
        display.timerExec(200, new Runnable() {
            public void run() {
                Shell newest = null;
                for (Shell shell : display.getShells()) {
                    if (shell != main && shell.isVisible() && kind.isInstance(shell.getData())) {
                        newest = shell;
                    }
                }
                if (newest != null) {
                    step.accept(newest);
                } else if (System.currentTimeMillis() < end) {
                    display.timerExec(200, this);
                } else {
                    Arrays.stream(display.getShells()).filter(shell -> shell != main).forEach(Shell::close);
                }
            }
        });
    }

    private static void pump() {
        while (Display.getDefault().readAndDispatch()) {
        }
    }
}
