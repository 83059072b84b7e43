package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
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

import com.brirarex.stubs.Market;
import com.brirarex.stubs.StubServer;
import com.norlanix.base.Currency;
import com.norlanix.base.Money;

/**
 * Each transaction type through the portfolio menu's action and its transaction dialog, in one
 * portfolio: the stored transaction, the holding and the cash after each. Quotes come from the
 * stand-in server through the program's proxy preference.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TransactionDialogTest {

    /** The buy's trade day; the split is on the same day. */
    private static final LocalDate BUY_DAY = LocalDate.of(2026, 12, 1);

    private static StubServer server;
    private static Database database;
    private static PortfolioView view;
    private long logMark;

    @BeforeAll
    static void startApp() throws Exception {
        server = new StubServer().start(0);
        TestApp.openApp();
        PrefUtil.storePref(FeedSetting.PREF_INTERNET_CONNECTION_TYPE, "manual");
        PrefUtil.storePref(FeedSetting.PREF_PROXY_HOST, "localhost");
        PrefUtil.storePref(FeedSetting.PREF_PROXY_PORT, server.getPort());
        ProxyConfigurator.applyProxySettings();
        database = AppAccessor.getDbUtil();
        view = AppAccessor.getMainWindowController().getPortfolioView("My 401K");
        AppAccessor.getMainWindowController().activateRow(view.getModel());
        pump();
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    @BeforeEach
    void markLog() {
        logMark = log().length();
    }

    @AfterEach
    void noExceptionLogged() throws Exception {
        byte[] all = Files.readAllBytes(log().toPath());
        String added = new String(all, (int) logMark, all.length - (int) logMark);
        assertFalse(added.contains("Exception"), added);
    }

    @Test
    @Order(1)
    void buyStoresTheTransactionTheLotAndTheCash() {
        run(new PortfolioAddAction(), d -> {
            setDate(d, BUY_DAY);
            BuySection buy = (BuySection) d.currentSection;
            buy.symbolField.setSymbol("MSFT");
            buy.quantityField.setText("15");
            buy.priceField.setText("12.70");
            assertEquals("200.50", buy.totalField.getText());
        });

        assertEquals("BUY MSFT 15 12.70 10 190.50", stored(TransactionType2.BUY));
        assertEquals("15 200.50", lot("MSFT", 0));
        assertEquals("9799.50", money(view.getPortfolio().getCash()));
    }

    @Test
    @Order(2)
    void dividendPrefillsTheSharesAndAddsItsTotalToCash() {
        selectRow("MSFT");
        run(new PortfolioDividendAction(), d -> {
            DividendCashSection dividend = (DividendCashSection) d.currentSection;
            assertEquals("MSFT", dividend.symbolField.getSymbol());
            assertEquals("15", money(parse(dividend.sharesText.getText())));
            dividend.perShareText.setText("0.50");
            assertEquals("7.50", dividend.totalText.getText());
        });

        assertEquals("DIVIDEND MSFT 0 0 0 7.50", stored(TransactionType2.DIVIDEND));
        assertEquals("15 200.50", lot("MSFT", 0));
        assertEquals("9807", money(view.getPortfolio().getCash()));
        assertEquals(TransactionType2.DIVIDEND, UiUtils.getLastDistributionType());
    }

    @Test
    @Order(3)
    void reinvestedDividendBuysANewLotWithoutCash() {
        selectRow("MSFT");
        run(new PortfolioDividendAction(), d -> {
            d.typeCombo.select(d.typeCombo.indexOf(Messages.getTransactionTypeKey(TransactionType2.DIVIDEND_REINVEST)));
            d.typeCombo.notifyListeners(SWT.Selection, new Event());
            DivReinvestForm reinvest = (DivReinvestForm) d.currentSection;
            reinvest.perShareText.setText("0.50");
            reinvest.priceText.setText("5");
            reinvest.priceText.notifyListeners(SWT.FocusOut, new Event());
            assertEquals("1.5", reinvest.quantityText.getText());
        });

        assertEquals("DIVIDEND_REINVEST MSFT 1.50 5 0 7.50", stored(TransactionType2.DIVIDEND_REINVEST));
        assertEquals("1.50 7.50", lot("MSFT", 1));
        assertEquals("9807", money(view.getPortfolio().getCash()));
        assertEquals(TransactionType2.DIVIDEND_REINVEST, UiUtils.getLastDistributionType());
    }

    @Test
    @Order(4)
    void splitOnTheBuyDayDoublesTheSharesAndKeepsTheCostBasis() {
        selectRow("MSFT");
        run(new PortfolioSplitAction(), d -> setDate(d, BUY_DAY));

        assertTrue(stored(TransactionType2.SPLIT).startsWith("SPLIT MSFT 2 "));
        assertEquals("30 200.50", lot("MSFT", 0));
        assertEquals("9807", money(view.getPortfolio().getCash()));
    }

    @Test
    @Order(5)
    void corporateActionScalesTheSharesByItsPercent() {
        selectRow("MSFT");
        run(new PortfolioCorpActAction(), d -> {
            CorpActionSection action = (CorpActionSection) d.currentSection;
            // 100 percent of the price per share: the price stays.
            assertEquals("100.0", action.costBasisText.getText());
            action.sharesText.setText("150");
        });

        assertTrue(stored(TransactionType2.CORP_ACTION).startsWith("CORP_ACTION MSFT 1.50 1 "));
        assertEquals("45", lot("MSFT", 0).split(" ")[0]);
        assertEquals("9807", money(view.getPortfolio().getCash()));
    }

    @Test
    @Order(6)
    void getPriceFillsTheTradeDaysClose() {
        LocalDate day = LocalDate.of(2026, 11, 20);
        runAndCancel(new PortfolioAddAction(), d -> {
            setDate(d, day);
            BuySection buy = (BuySection) d.currentSection;
            buy.symbolField.setSymbol("MSFT");
            press(buy.priceField.getParent(), Messages.get("trans.section.general.getprice"));
            assertEquals(Market.close(Market.find("MSFT"), day), parse(buy.priceField.getText()).toDouble(), 0.00001);
        });
    }

    @Test
    @Order(7)
    void aForeignCurrencyFetchesItsRateForTheTradeDay() {
        LocalDate day = LocalDate.of(2026, 11, 20);
        runAndCancel(new PortfolioAddAction(), d -> {
            setDate(d, day);
            // The currency dialog opens in its own loop: a timer picks the euro there.
            Display.getDefault().timerExec(200, () -> {
                CurrencyDialog currencies = (CurrencyDialog) dialogOf(CurrencyDialog.class);
                currencies.list.select(currencies.list.indexOf(Currency.EUR.getDisplayName()));
                currencies.list.notifyListeners(SWT.Selection, new Event());
                press(currencies.getShell(), "OK");
            });
            press(d.dialogArea.getShell(), Currency.USD.getDisplayName());
            long end = System.currentTimeMillis() + 10000;
            while (d.primaryTransaction.getRate2().equalTo(Money.one) && System.currentTimeMillis() < end) {
                pump();
            }
            assertEquals(Market.close(Market.find("EURUSD=X"), day), parse(((Text) d.exchangeRateField).getText()).toDouble(), 0.00001);
        });
    }

    /** Runs the action; fill works on its transaction dialog, then OK is pressed. */
    private static void run(TargetAction action, Consumer<TransactionDialog> fill) {
        drive(action, d -> {
            fill.accept(d);
            press(d.getShell(), "OK");
        });
    }

    private static void runAndCancel(TargetAction action, Consumer<TransactionDialog> fill) {
        drive(action, d -> {
            fill.accept(d);
            press(d.getShell(), "Cancel");
        });
    }

    /** The dialog opens in its own loop inside run: a timer reaches it there. */
    private static void drive(TargetAction action, Consumer<TransactionDialog> steps) {
        AssertionError[] failed = new AssertionError[1];
        boolean[] running = { true };
        answerQuestions(running);
        Display.getDefault().timerExec(200, new Runnable() {
            public void run() {
                TransactionDialog dialog = (TransactionDialog) dialogOf(TransactionDialog.class);
                if (dialog == null) {
                    Display.getDefault().timerExec(100, this);
                    return;
                }
                try {
                    steps.accept(dialog);
                } catch (AssertionError e) {
                    failed[0] = e;
                }
                if (dialog.getShell() != null) {
                    failed[0] = failed[0] != null ? failed[0] : new AssertionError("the dialog stayed open");
                    dialog.close();
                }
            }
        });
        action.setTarget(view);
        action.run();
        running[0] = false;
        if (failed[0] != null) {
            throw failed[0];
        }
    }

    /** While running holds true, a question whether to add a symbol with no quote yet is answered yes. */
    private static void answerQuestions(boolean[] running) {
        Display display = Display.getDefault();
        display.timerExec(100, new Runnable() {
            public void run() {
                for (Shell shell : display.getShells()) {
                    if (shell.isVisible() && shell.getData() instanceof InputDialog) {
                        press(shell, "OK");
                    }
                }
                if (running[0]) {
                    display.timerExec(100, this);
                }
            }
        });
    }

    private static Object dialogOf(Class<?> type) {
        for (Shell shell : Display.getDefault().getShells()) {
            if (shell.isVisible() && type.isInstance(shell.getData())) {
                return shell.getData();
            }
        }
        return null;
    }

    private static void setDate(TransactionDialog d, LocalDate day) {
        d.getDateField().setDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        d.getDateField().notifyListeners(SWT.Selection, new Event());
    }

    private static void selectRow(String symbol) {
        pump();
        Tree tree = view.getTable().getActiveTable().getTree();
        for (TreeItem item : tree.getItems()) {
            if (symbol.equals(((Security) item.getData()).getSymbol3())) {
                tree.setSelection(item);
                return;
            }
        }
        throw new AssertionError("no row " + symbol);
    }

    /** The stored transaction of the type: type, symbol, shares, price, commission and amount. */
    private static String stored(TransactionType2 type) {
        List<TransactionModel> all = database.getPortfolioTransactionDao().findByFolderId(view.getPortfolio().getId());
        for (TransactionModel t : all) {
            if (t.getType() == type) {
                return type + " " + t.getSymbol3() + " " + money(t.getShares2()) + " " + money(t.getSharePrice2()) + " "
                        + money(t.getCosts2()) + " " + money(t.getAmount2());
            }
        }
        return "none";
    }

    /** The shares and cost basis of the symbol's n-th lot. */
    private static String lot(String symbol, int n) {
        Security lot = view.getPortfolio().findBySymbol(symbol).get(n);
        return money(lot.getShares()) + " " + money(lot.getAdjustedTotal());
    }

    private static String money(Money m) {
        return m.getValue().stripTrailingZeros().toPlainString().replaceAll("^(\\d+\\.\\d)$", "$10");
    }

    private static Money parse(String text) {
        try {
            return Money.parseFormatted(text.replace("$", "").trim());
        } catch (java.text.ParseException e) {
            throw new AssertionError(text, e);
        }
    }

    private static void press(Composite root, String text) {
        for (Control child : root.getChildren()) {
            if (child instanceof Button && text.equals(((Button) child).getText())) {
                child.notifyListeners(SWT.Selection, new Event());
                return;
            }
            if (child instanceof Composite) {
                press((Composite) child, text);
            }
        }
    }

    private static void pump() {
        while (Display.getDefault().readAndDispatch()) {
        }
    }

    private static File log() {
        return new File(System.getProperty("sme.config.dir"), "log/sme.log");
    }
}
