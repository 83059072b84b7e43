/*
 * Drives one running copy of the program through the portfolio's transaction actions and checks
 * the database after each. The tests share one portfolio, one database and one report panel, and
 * run in their fixed order. Each test builds on the transactions the earlier ones left: the
 * balances in later assertions come from the buy, dividend, edit, split and moves before them.
 * Every dialog opens in its own modal loop inside an action's run, so the steps reach it through
 * timers polled from that loop. After each test, the log lines written during it must not contain
 * an exception.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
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
 * portfolio, then the transactions report: its columns, its type filter, and View/edit, Copy to
 * and Move to from its "More" menu. Each checks the stored transaction, the holding and the cash.
 * Quotes come from the stand-in server through the program's proxy preference.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TransactionDialogTest {

    /** The buy's trade day; the split is on the same day. */
    private static final LocalDate BUY_DAY = LocalDate.of(2026, 12, 1);

    /**
     * Started before the program so that the proxy preference can point at its port.
     */
    private static StubServer server;
    private static Database database;
    private static PortfolioView view;
    /**
     * Length of the program's log before the current test; noExceptionLogged reads only the bytes
     * appended after it.
     */
    private long logMark;

    @BeforeAll
    static void startApp() throws Exception {
        server = new StubServer().start(0);
        // Starts the environment and the services and opens the main window without blocking, so
        // the test thread keeps the display.
        TestApp.openApp();
        // Set after openApp because the preferences and the proxy configurator only exist once the
        // environment is up.
        TestApp.proxyTo(server);
        database = AppAccessor.getDbUtil();
        view = AppAccessor.getMainWindowController().getPortfolioView("My 401K");
        // Makes "My 401K" the shown portfolio; selectRow and showReport work on this view's tree
        // and side panel.
        AppAccessor.getMainWindowController().activateRow(view.getModel());
        pump();
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    @BeforeEach
    void markLog() {
        logMark = TestApp.log().length();
    }

    @AfterEach
    void noExceptionLogged() throws Exception {
        // Cancels the dialog polls still waiting first, so a poll from a failed test cannot press
        // or close a dialog of the next one.
        TestApp.stopPolls();
        String added = TestApp.logSince(logMark);
        // The appended text is also the failure message, so the logged stack trace shows in the
        // report.
        assertFalse(added.contains("Exception"), added);
    }

    @Test
    @Order(1)
    void buyStoresTheTransactionTheLotAndTheCash() {
        // The buy types no commission, yet 10 is stored: 15 times 12.70 is 190.50, and with that
        // commission the total is 200.50.
        run(new PortfolioAddAction(), d -> {
            setDate(d, BUY_DAY);
            BuySection buy = (BuySection) d.currentSection;
            buy.symbolField.setSymbol("MSFT");
            buy.quantityField.setText("15");
            buy.priceField.setText("12.70");
            assertEquals("200.50", buy.totalField.getText());
        });

        // Stored as type, symbol, shares, price, commission and amount; the amount is the 190.50
        // without the commission.
        assertEquals("BUY MSFT 15 12.70 10 190.50", stored(TransactionType2.BUY));
        assertEquals("15 200.50", lot("MSFT", 0));
        // Cash starts at 10000 here: 10000 less the 200.50 total gives 9799.50.
        assertEquals("9799.50", money(view.getPortfolio().getCash()));
    }

    @Test
    @Order(2)
    void dividendPrefillsTheSharesAndAddsItsTotalToCash() {
        selectRow("MSFT");
        // MSFT is selected first so that the dividend dialog fills in its symbol and its 15
        // shares.
        run(new PortfolioDividendAction(), d -> {
            setDate(d, BUY_DAY.plusDays(3));
            DividendCashSection dividend = (DividendCashSection) d.currentSection;
            assertEquals("MSFT", dividend.symbolField.getSymbol());
            assertEquals("15", money(parse(dividend.sharesText.getText())));
            dividend.perShareText.setText("0.50");
            assertEquals("7.50", dividend.totalText.getText());
        });

        // A cash dividend stores no shares or price, only its amount: 15 shares at 0.50 gives
        // 7.50.
        assertEquals("DIVIDEND MSFT 0 0 0 7.50", stored(TransactionType2.DIVIDEND));
        assertEquals("15 200.50", lot("MSFT", 0));
        // The 7.50 is added: 9799.50 plus 7.50 is 9807, and money drops the ".00".
        assertEquals("9807", money(view.getPortfolio().getCash()));
        assertEquals(TransactionType2.DIVIDEND, UiUtils.getLastDistributionType());
    }

    @Test
    @Order(3)
    void reinvestedDividendBuysANewLotWithoutCash() {
        selectRow("MSFT");
        run(new PortfolioDividendAction(), d -> {
            // Switching the type combo replaces the dialog's section with the reinvest form.
            DivReinvestForm reinvest = reinvestForm(d);
            reinvest.perShareText.setText("0.50");
            reinvest.priceText.setText("5");
            // The quantity is worked out when the price field loses focus, so the event is sent by
            // hand: 7.50 divided by 5 gives 1.5 shares.
            reinvest.priceText.notifyListeners(SWT.FocusOut, new Event());
            assertEquals("1.5", reinvest.quantityText.getText());
        });

        // The reinvested dividend adds shares and a price, and its amount stays 7.50.
        assertEquals("DIVIDEND_REINVEST MSFT 1.50 5 0 7.50", stored(TransactionType2.DIVIDEND_REINVEST));
        // The second lot holds the 1.50 new shares at a cost of 7.50, and cash is unchanged from
        // the cash dividend.
        assertEquals("1.50 7.50", lot("MSFT", 1));
        assertEquals("9807", money(view.getPortfolio().getCash()));
        assertEquals(TransactionType2.DIVIDEND_REINVEST, UiUtils.getLastDistributionType());
    }

    @Test
    @Order(4)
    void eachReportColumnShowsItsOwnValue() {
        showReport();
        // Index -1 makes reportRow return the column titles instead of a row's cells.
        assertEquals(List.of("Symbol", "Type", "Date", "Shares", "Price", "Commission", "Fees", "Total", "Currency", "Rate"),
            reportRow(-1));
        // Rows are found by their Type cell, so the report's sort order does not matter; the buy's
        // total is negative because it takes cash.
        assertEquals(List.of("MSFT", "Buy", "Dec 1, 2026", "15.0000", "12.7000", "10.0000", "0.0000", "$-200.50", "USD", "1.0000"),
            reportRow(reportColumn(1).indexOf("Buy")));
        assertEquals(List.of("MSFT", "Dividend", "Dec 4, 2026", "0.0000", "", "", "0.0000", "$7.50", "USD", "1.0000"),
            reportRow(reportColumn(1).indexOf("Dividend")));
    }

    @Test
    @Order(5)
    void theReportsTypeFilterKeepsTheRowsOfThatType() {
        TransactionsPanel report = showReport();
        Combo types = null;
        // The last Combo among the report bar's direct children is taken as the type filter.
        for (Control c : report.getController().getChildren()) {
            types = c instanceof Combo ? (Combo) c : types;
        }
        // The combo lists types by their translated names, so the index is looked up through
        // Messages.
        types.select(types.indexOf(Messages.getTransactionTypeKey(TransactionType2.DIVIDEND)));
        types.notifyListeners(SWT.Selection, new Event());
        pump();
        assertEquals(List.of("Dividend"), reportColumn(1));

        // Item 0 clears the filter; every row comes back.
        types.select(0);
        types.notifyListeners(SWT.Selection, new Event());
        pump();
        assertEquals(4, reportColumn(1).size());
    }

    @Test
    @Order(6)
    void editFromTheReportSavesTheChangedBuy() {
        TransactionsPanel report = showReport();
        // The selected row is the one ShowDetailsAction opens; the report's table is the target.
        report.table.setSelection(reportColumn(1).indexOf("Buy"));
        drive(report, new ShowDetailsAction(), d -> {
            BuySection buy = (BuySection) d.currentSection;
            // The stored quantity shows with one decimal place in the edit dialog, unlike the four
            // in the report.
            assertEquals("15.0", buy.quantityField.getText());
            buy.quantityField.setText("20");
            press(d.getShell(), "OK");
        });

        // 20 shares at 12.70 gives 254; the lot's cost adds the 10 commission, giving 264.
        assertEquals("BUY MSFT 20 12.70 10 254", stored(TransactionType2.BUY));
        assertEquals("20 264", lot("MSFT", 0));
        // The cash follows the edit: 10000 less 264 plus the 7.50 dividend gives 9743.50.
        assertEquals("9743.50", money(view.getPortfolio().getCash()));
        assertEquals("20.0000", reportRow(reportColumn(1).indexOf("Buy")).get(3));
    }

    @Test
    @Order(7)
    void splitOnTheBuyDayDoublesTheSharesAndKeepsTheCostBasis() {
        selectRow("MSFT");
        // Only the date is set; the split's ratio is the dialog's own, and the stored 2 shows it
        // doubles.
        run(new PortfolioSplitAction(), d -> setDate(d, BUY_DAY));

        assertTrue(stored(TransactionType2.SPLIT).startsWith("SPLIT MSFT 2 "));
        // The 20 shares become 40 and the cost basis stays 264; cash is untouched.
        assertEquals("40 264", lot("MSFT", 0));
        assertEquals("9743.50", money(view.getPortfolio().getCash()));
    }

    @Test
    @Order(8)
    void corporateActionScalesTheSharesByItsPercent() {
        selectRow("MSFT");
        run(new PortfolioCorpActAction(), d -> {
            // The cost basis field shows a percent; at 100 the price per share is kept.
            CorpActionSection action = (CorpActionSection) d.currentSection;
            // 100 percent of the price per share: the price stays.
            assertEquals("100.0", action.costBasisText.getText());
            // 150 percent of the shares: 40 becomes 60, stored as a factor of 1.50.
            action.sharesText.setText("150");
        });

        assertTrue(stored(TransactionType2.CORP_ACTION).startsWith("CORP_ACTION MSFT 1.50 1 "));
        assertEquals("60", lot("MSFT", 0).split(" ")[0]);
        assertEquals("9743.50", money(view.getPortfolio().getCash()));
    }

    @Test
    @Order(9)
    void copyToAnotherPortfolioAddsTheBuyThereWithItsCash() {
        // Creates the portfolio the copy and move tests use; later tests look it up by its name.
        PortfolioView second = newPortfolio("Second");
        TransactionsPanel report = showReport();
        report.table.setSelection(reportColumn(1).indexOf("Buy"));
        moveOrCopy(report, new CopyTransactionsAction());

        // The copy carries shares and amount, the second portfolio gets 20 MSFT, and its cash
        // drops by the 264 total from zero.
        assertEquals(List.of("BUY MSFT 20 254"), storedIn(second));
        assertEquals("20", money(second.getPortfolio().findBySymbol("MSFT").get(0).getShares()));
        assertEquals("-264", money(second.getPortfolio().getCash()));
        // Copying leaves the source's buy in place.
        assertEquals("BUY MSFT 20 12.70 10 254", stored(TransactionType2.BUY));
    }

    @Test
    @Order(10)
    void moveToAnotherPortfolioTakesTheDividendThere() {
        // Made by the copy test before; this test only finds it.
        PortfolioView second = AppAccessor.getMainWindowController().getPortfolioView("Second");
        TransactionsPanel report = showReport();
        report.table.setSelection(reportColumn(1).indexOf("Dividend"));
        moveOrCopy(report, new MoveTransactionsAction());

        // storedIn sorts its rows, so the buy comes before the dividend.
        assertEquals(List.of("BUY MSFT 20 254", "DIVIDEND MSFT 0 7.50"), storedIn(second));
        // The moved dividend's 7.50 is added to the copy's cash: -264 plus 7.50 gives -256.50.
        assertEquals("-256.50", money(second.getPortfolio().getCash()));
        // After the move the first portfolio holds no cash dividend and the report row is gone.
        assertEquals("none", stored(TransactionType2.DIVIDEND));
        assertEquals(-1, reportColumn(1).indexOf("Dividend"));
    }

    @Test
    @Order(11)
    void getPriceFillsTheTradeDaysClose() {
        LocalDate day = LocalDate.of(2026, 11, 20);
        // The dialog is cancelled, so nothing is stored; only the price fetched for the day is
        // checked.
        runAndCancel(new PortfolioAddAction(), d -> {
            setDate(d, day);
            BuySection buy = (BuySection) d.currentSection;
            buy.symbolField.setSymbol("MSFT");
            // The button sits beside the price field, so its parent is searched and not the whole
            // dialog.
            press(buy.priceField.getParent(), Messages.get("trans.section.general.getprice"));
            // Market gives the expected close for the symbol and day, as the program gets it
            // through the proxy.
            assertEquals(Market.close(Market.find("MSFT"), day), parse(buy.priceField.getText()).toDouble(), 0.00001);
        });
    }

    @Test
    @Order(12)
    void aForeignCurrencyFetchesItsRateForTheTradeDay() {
        LocalDate day = LocalDate.of(2026, 11, 20);
        runAndCancel(new PortfolioAddAction(), d -> {
            setDate(d, day);
            // The currency dialog opens in its own loop: a timer picks the euro there.
            TestApp.whenOpen(CurrencyDialog.class, shell -> {
                CurrencyDialog currencies = (CurrencyDialog) shell.getData();
                currencies.list.select(currencies.list.indexOf(Currency.EUR.getDisplayName()));
                currencies.list.notifyListeners(SWT.Selection, new Event());
                press(currencies.getShell(), "OK");
            });
            // The currency button is labelled with the current currency, USD, and opens the
            // currency dialog.
            press(d.dialogArea.getShell(), Currency.USD.getDisplayName());
            long end = System.currentTimeMillis() + 10000;
            // The rate is fetched after the choice; the loop runs events for up to ten seconds
            // until it is no longer one.
            while (d.primaryTransaction.getRate2().equalTo(Money.one) && System.currentTimeMillis() < end) {
                pump();
            }
            // The shown exchange rate must equal the day's close of the EURUSD=X pair.
            assertEquals(Market.close(Market.find("EURUSD=X"), day), parse(((Text) d.exchangeRateField).getText()).toDouble(), 0.00001);
        });
    }

    @Test
    @Order(13)
    void sellCreditsTheProceedsLessCommissionAndFees() {
        // The cash before the sell; the check compares the change, not an absolute number.
        Money cash = view.getPortfolio().getCash();
        selectRow("MSFT");
        run(new PortfolioRemoveAction(), d -> {
            BuySection sell = (BuySection) d.currentSection;
            sell.quantityField.setText("10");
            sell.priceField.setText("10");
            sell.commissionsField.setText("2");
            sell.feesField.setText("1");
            // The sell total is the proceeds less costs: 10 times 10 is 100, less commission 2 and
            // fees 1, gives 97.
            assertEquals("97.00", sell.totalField.getText());
        });

        // The stored amount is the gross 100; only the cash gets the net 97.
        assertEquals("SELL MSFT 10 10 2 100", stored(TransactionType2.SELL));
        assertEquals(money(cash.add(new Money(97))), money(view.getPortfolio().getCash()));
    }

    @Test
    @Order(14)
    void theReportsSymbolAndDateFiltersAndItsTotals() {
        TransactionReport bar = showReport().getController();
        // Only MSFT rows stay; the symbol combo is chosen by its text.
        bar.symbolCombo.select(bar.symbolCombo.indexOf("MSFT"));
        bar.symbolCombo.notifyListeners(SWT.Selection, new Event());
        // Switches from a named range to an explicit from date, then sets both ends of the span.
        bar.rangeButton.setSelection(false);
        bar.fromButton.setSelection(true);
        bar.fromButton.notifyListeners(SWT.Selection, new Event());
        // SWT's DateTime counts months from 0, so 11 is the twelfth month; the span runs from its
        // first to its fourth day.
        bar.getFromDate().setDate(2026, 11, 1);
        bar.getFromDate().notifyListeners(SWT.Selection, new Event());
        bar.getToDate().setDate(2026, 11, 4);
        bar.getToDate().notifyListeners(SWT.Selection, new Event());
        // The totals option is a check item in the bar's popup menu, so it is set and then its
        // listener is told.
        menuItem(bar.popupMenu, Messages.get("action.showtotals.text")).setSelection(true);
        menuItem(bar.popupMenu, Messages.get("action.showtotals.text")).notifyListeners(SWT.Selection, new Event());

        // Two MSFT rows, an empty row and the totals row, whose first cell reads "Total".
        assertEquals(List.of("MSFT", "MSFT", "", "Total"), reportColumn(0));
        assertEquals(List.of("Split", "Buy"), reportColumn(1).subList(0, 2));
        // Row 3 is the totals row: commission 10, fees 0, total -264 and currency USD.
        assertEquals(List.of("10.0000", "0.0000", "$-264.00", "USD"), reportRow(3).subList(5, 9));
    }

    @Test
    @Order(15)
    void theColumnChooserAddsTheDescriptionColumn() {
        Table table = showReport().table;
        Event detect = new Event();
        // A point just inside the top of the table's client area, turned into display coordinates
        // as a MenuDetect event carries them.
        org.eclipse.swt.graphics.Point header = table.toDisplay(5, table.getClientArea().y + 1);
        detect.x = header.x;
        detect.y = header.y;
        table.notifyListeners(SWT.MenuDetect, detect);
        // Set up before the menu item fires, because the column dialog blocks in its own loop.
        TestApp.whenOpen(ColumnConfigDialog.class, shell -> {
            ColumnConfigDialog dialog = (ColumnConfigDialog) shell.getData();
            ColumnListPanel columns = find(dialog.getShell(), ColumnListPanel.class);
            for (TableItem item : columns.availableTable.getItems()) {
                if (item.getText().equals("Description")) {
                    columns.availableTable.setSelection(item);
                }
            }
            // Moves the selected "Description" entry from the available list to the shown columns.
            columns.moveRight();
            press(dialog.getShell(), "OK");
        });
        menuItem(table.getMenu(), Messages.get("action.configurecolumns.text")).notifyListeners(SWT.Selection, new Event());

        // The added column comes after the ten columns checked in
        // eachReportColumnShowsItsOwnValue.
        assertEquals("Description", reportRow(-1).get(10));
        // The description is built from the buy's 20 shares, price and date.
        assertEquals("Bought 20 of MSFT for 12.7000 on Dec 1, 2026", reportRow(1).get(10));
    }

    @Test
    @Order(16)
    void dividendLookUpFillsTheExDateAndItsAmountPerShare() {
        run(new PortfolioAddAction(), d -> {
            setDate(d, LocalDate.of(2026, 11, 2));
            BuySection buy = (BuySection) d.currentSection;
            buy.symbolField.setSymbol("IBM");
            buy.quantityField.setText("10");
            buy.priceField.setText("100");
        });
        // The first ex-date after the IBM buy, as Market gives it for the searched span.
        LocalDate exDate = Market.dividendDates(Market.find("IBM"), LocalDate.of(2026, 11, 2), LocalDate.of(2026, 11, 30)).get(0);
        selectRow("IBM");
        runAndCancel(new PortfolioDividendAction(), d -> {
            // The list of dividends, or the message that none was found, opens in its own loop.
            Display.getDefault().timerExec(300, () -> {
                // Either the dividend list or the message saying none was found is open when the
                // timer fires; whichever it is gets OK.
                Shell shell = ((Window) (dialogOf(DividendSelectionDialog.class) != null ? dialogOf(DividendSelectionDialog.class)
                        : dialogOf(MessageDialog.class))).getShell();
                // Only the dividend list has a table; its first row is chosen before OK.
                if (find(shell, Table.class) != null) {
                    find(shell, Table.class).setSelection(0);
                }
                press(shell, "OK");
            });
            // Pressing the search button opens one of the two dialogs in its own loop; the timer
            // above answers it.
            press(d.getShell(), Messages.get("trans.section.divcash.searchdiv"));
            DividendCashSection dividend = (DividendCashSection) d.currentSection;
            assertEquals(Market.dividend(Market.find("IBM"), exDate), parse(dividend.perShareText.getText()).toDouble(), 0.00001);
            // The ex-date is compared as text because the transaction holds a java.util.Date.
            assertEquals(exDate.toString(), new java.text.SimpleDateFormat("yyyy-MM-dd").format(d.primaryTransaction.getDate()));
        });
    }

    /** A dividend of 0.10 a share, moved with the cash update, shown in the report with no filter. */
    @Test
    @Order(17)
    void moveWithUpdatedCashTakesTheCashOutOfTheSource() throws Exception {
        selectRow("MSFT");
        run(new PortfolioDividendAction(), d -> {
            // The type combo may remember the last distribution type, reinvested from earlier
            // tests, so cash dividend is chosen again.
            d.typeCombo.select(d.typeCombo.indexOf(Messages.getTransactionTypeKey(TransactionType2.DIVIDEND)));
            d.typeCombo.notifyListeners(SWT.Selection, new Event());
            ((DividendCashSection) d.currentSection).perShareText.setText("0.10");
        });
        // The amount of the new dividend is read from the database, so the check does not depend
        // on the shares held.
        Money amount = database.getPortfolioTransactionDao().findByFolderId(view.getPortfolio().getId()).stream()
            .filter(t -> t.getType() == TransactionType2.DIVIDEND).findFirst().get().getAmount2();
        Money cash = view.getPortfolio().getCash();
        PortfolioView second = AppAccessor.getMainWindowController().getPortfolioView("Second");
        Money secondCash = second.getPortfolio().getCash();
        TransactionsPanel report = showEveryRow();
        report.table.setSelection(reportColumn(1).indexOf("Dividend"));
        moveOrCopy(report, new MoveTransactionsAction());

        // With the cash update chosen, the target gains the amount and the source loses it.
        assertEquals(money(secondCash.add(amount)), money(second.getPortfolio().getCash()));
        assertEquals(money(cash.subtract(amount)), money(view.getPortfolio().getCash()));
        // Only the reinvested dividend is left of this portfolio's dividends.
        assertEquals(List.of(false, true), List.of(reportColumn(1).contains("Dividend"), reportColumn(1).contains("Dividend reinvested")));
    }

    /** IBM's buy of 10 at 100 with a commission of 10 and no fees, then a corporate action of 200 percent. */
    @Test
    @Order(18)
    void corporateActionKeepsThePriceAndTakesTheHoldingsCommissionAndFees() {
        selectRow("IBM");
        // A corporate action of 200 percent on IBM's 10 shares.
        run(new PortfolioCorpActAction(), d -> ((CorpActionSection) d.currentSection).sharesText.setText("200"));

        TransactionModel action = database.getPortfolioTransactionDao().findByFolderId(view.getPortfolio().getId()).stream()
            .filter(t -> t.getType() == TransactionType2.CORP_ACTION && t.getSymbol3().equals("IBM")).findFirst().get();
        // Stored as factor 2 with price factor 1, and the holding's commission of 10 and fees of 0
        // go with it.
        assertEquals("2 1 10 0", money(action.getShares2()) + " " + money(action.getSharePrice2()) + " " + money(action.getCosts2()) + " "
            + money(action.getFees()));
        // The price per share stays at 100 for 20 shares.
        assertEquals("20 2010", lot("IBM", 0));
    }

    /** KO bought (10 at 60, commission 10) and partly sold (4 at 65, commission 10), then each row moved to Second. */
    @Test
    @Order(19)
    void moveWithUpdatedCashTakesTheSharesOutOfTheSource() throws Exception {
        // Cash before the KO buy, so both moves can be checked against it.
        Money cash = view.getPortfolio().getCash();
        run(new PortfolioAddAction(), d -> {
            BuySection buy = (BuySection) d.currentSection;
            buy.symbolField.setSymbol("KO");
            buy.quantityField.setText("10");
            buy.priceField.setText("60");
        });
        selectRow("KO");
        run(new PortfolioRemoveAction(), d -> {
            ((BuySection) d.currentSection).quantityField.setText("4");
            ((BuySection) d.currentSection).priceField.setText("65");
        });
        PortfolioModel second = AppAccessor.getMainWindowController().getPortfolioView("Second").getPortfolio();

        TransactionsPanel report = showEveryRow();
        // rowOf finds the row by symbol and type, because the report holds several buys and sells.
        report.table.setSelection(rowOf("KO", "Sell"));
        moveOrCopy(report, new MoveTransactionsAction());
        // Moving the sell out gives back the 4 shares: the lot is again 10 at 600 plus 10
        // commission, 610.
        assertEquals("10 610", lot("KO", 0));
        // The sell's proceeds leave with it, so cash is the starting cash less the 610 buy.
        assertEquals(money(cash.subtract(new Money(610))), money(view.getPortfolio().getCash()));

        Money secondCash = second.getCash();
        report = showEveryRow();
        report.table.setSelection(rowOf("KO", "Buy"));
        // The report is shown again first, because moving refreshes the table and clears its
        // selection.
        moveOrCopy(report, new MoveTransactionsAction());
        // With both KO rows gone, findBySymbol returns null and no KO holding is left in the
        // database.
        assertEquals(null, view.getPortfolio().findBySymbol("KO"));
        assertEquals(money(cash), money(view.getPortfolio().getCash()));
        assertTrue(database.getHoldingTable().findByParent(view.getPortfolio().getId()).stream().noneMatch(h -> h.getSymbol3().equals("KO")));
        // The second portfolio pays the 610 of the moved buy.
        assertEquals(money(secondCash.subtract(new Money(610))), money(second.getCash()));
    }

    /** MSFT and the Cash row chosen together: the dividend takes MSFT's shares only. */
    @Test
    @Order(20)
    void dividendOnAHoldingAndTheCashRowTakesOnlyTheHoldingsShares() {
        pump();
        // The rows are read from the tree's items, whose data is the Security each row shows.
        Tree tree = view.getTable().getActiveTable().getTree();
        List<TreeItem> rows = new ArrayList<>();
        Money shares = null;
        for (TreeItem item : tree.getItems()) {
            Security row = (Security) item.getData();
            if ("MSFT".equals(row.getSymbol3()) || row.getRowType() == RowType.CASH) {
                rows.add(item);
                // Only the MSFT row sets the share count; the cash row keeps the value already
                // found.
                shares = row.getRowType() == RowType.CASH ? shares : row.getShares();
            }
        }
        // Both rows must be present before they are selected together.
        assertEquals(2, rows.size());
        tree.setSelection(rows.toArray(new TreeItem[0]));
        Money msft = shares;
        // The shares field must equal MSFT's shares alone; the cash row adds none.
        runAndCancel(new PortfolioDividendAction(), d ->
            assertEquals(money(msft), money(parse(((DividendCashSection) d.currentSection).sharesText.getText()))));
    }

    /** A reinvested quantity of 0 typed while the total is filled is taken without an error. */
    @Test
    @Order(21)
    void reinvestedQuantityOfZeroWithATotalDoesNotFail() {
        selectRow("MSFT");
        runAndCancel(new PortfolioDividendAction(), d -> {
            DivReinvestForm reinvest = reinvestForm(d);
            reinvest.perShareText.setText("0.50");
            assertFalse(reinvest.totalText.getText().isEmpty());
            // setText runs the field's listeners at once, so an exception there would fail this
            // assertion.
            assertDoesNotThrow(() -> reinvest.quantityText.setText("0"));
        });
    }

    /** A commission that does not parse counts as none when the reinvest's price is worked out. */
    @Test
    @Order(22)
    void anUnreadableReinvestCommissionCountsAsNone() {
        selectRow("MSFT");
        runAndCancel(new PortfolioDividendAction(), d -> {
            DivReinvestForm reinvest = reinvestForm(d);
            reinvest.perShareText.setText("0.50");
            reinvest.commissionText.setText("abc");
            reinvest.quantityText.setText("10");
            TransactionModel t = d.primaryTransaction;
            // With no commission, the price per share is the total divided by the 10 shares.
            assertEquals(t.getTotal2().toDouble() / 10, t.getSharePrice2().toDouble(), 0.001);
        });
    }

    /** The dialog switched to a reinvested dividend, as the type combo does. */
    private static DivReinvestForm reinvestForm(TransactionDialog d) {
        // Looked up by its translated name, since the combo lists the types as they are shown.
        d.typeCombo.select(d.typeCombo.indexOf(Messages.getTransactionTypeKey(TransactionType2.DIVIDEND_REINVEST)));
        d.typeCombo.notifyListeners(SWT.Selection, new Event());
        return (DivReinvestForm) d.currentSection;
    }

    /** The transactions report with every symbol and every date. */
    private static TransactionsPanel showEveryRow() throws Exception {
        TransactionsPanel report = showReport();
        TransactionReport bar = report.getController();
        // Item 0 of the symbol combo is taken as every symbol.
        bar.symbolCombo.select(0);
        bar.symbolCombo.notifyListeners(SWT.Selection, new Event());
        // Months are counted from 0, so both ends fall on the first day of a year, wide enough for
        // every row.
        bar.getFromDate().setDate(2000, 0, 1);
        bar.getFromDate().notifyListeners(SWT.Selection, new Event());
        bar.getToDate().setDate(2100, 0, 1);
        bar.getToDate().notifyListeners(SWT.Selection, new Event());
        // GTK posts the DateTime's own selection events too; each refresh clears the row selection.
        TestApp.pump(() -> false, 1000);
        return report;
    }

    /** Runs the action; fill works on its transaction dialog, then OK is pressed. */
    private static void run(TargetAction action, Consumer<TransactionDialog> fill) {
        // fill must not close the dialog; OK is pressed after it.
        drive(action, d -> {
            fill.accept(d);
            press(d.getShell(), "OK");
        });
    }

    /**
     * As run, but Cancel is pressed, so nothing fill typed is stored.
     */
    private static void runAndCancel(TargetAction action, Consumer<TransactionDialog> fill) {
        drive(action, d -> {
            fill.accept(d);
            press(d.getShell(), "Cancel");
        });
    }

    /**
     * Uses the portfolio view as the action's target.
     */
    private static void drive(TargetAction action, Consumer<TransactionDialog> steps) {
        drive(view, action, steps);
    }

    /** The dialog opens in its own loop inside run: a poll reaches it there. */
    private static void drive(Target<?> target, TargetAction action, Consumer<TransactionDialog> steps) {
        // Arrays let the poll's lambda write the failure and the loop flag that the test thread
        // reads later.
        AssertionError[] failed = new AssertionError[1];
        boolean[] running = { true };
        // Started before the action so that a question about a symbol without a quote is answered
        // while the dialog is open.
        answerQuestions(running);
        // Registered before run, because run blocks until the dialog closes and the poll is the
        // only way into it.
        TestApp.whenOpen(TransactionDialog.class, shell -> {
            TransactionDialog dialog = (TransactionDialog) shell.getData();
            try {
                steps.accept(dialog);
            } catch (AssertionError e) {
                failed[0] = e;
            }
            // A shell still set means the steps neither pressed OK nor Cancel; the dialog is
            // closed so run can return, and that counts as a failure.
            if (dialog.getShell() != null) {
                failed[0] = failed[0] != null ? failed[0] : new AssertionError("the dialog stayed open");
                dialog.close();
            }
        });
        action.setTarget(target);
        action.run();
        // Stops the question timer after its next tick.
        running[0] = false;
        if (failed[0] != null) {
            throw failed[0];
        }
    }

    /** While running holds true, a question whether to add a symbol with no quote yet is answered yes. */
    private static void answerQuestions(boolean[] running) {
        // Every 100 milliseconds each visible InputDialog gets OK, until running is false.
        Display display = Display.getDefault();
        display.timerExec(100, new Runnable() {
            public void run() {
                for (Shell shell : display.getShells()) {
                    if (shell.isVisible() && shell.getData() instanceof InputDialog) {
                        press(shell, "OK");
                    }
                }
                // The timer reschedules itself only while running holds, so it ends with the
                // action.
                if (running[0]) {
                    display.timerExec(100, this);
                }
            }
        });
    }

    private static TransactionsPanel showReport() {
        // Showing the report builds its panel; pump lets the panel fill before its table is read.
        view.getSidePanel().showReport(ReportType.TRANSACTIONS);
        pump();
        return report();
    }

    private static TransactionsPanel report() {
        // The side panel's current controller is the report just shown.
        return (TransactionsPanel) view.getSidePanel().getCurrentController();
    }

    /** The cells of the report's row, or its column titles for -1. */
    private static List<String> reportRow(int index) {
        Table table = report().table;
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < table.getColumnCount(); i++) {
            // Cells come from the table's items, so the row index follows the report's current
            // sort and filter.
            cells.add(index < 0 ? table.getColumn(i).getText() : table.getItem(index).getText(i));
        }
        return cells;
    }

    private static List<String> reportColumn(int index) {
        // Runs pending events first so that the column reflects the latest refresh.
        pump();
        List<String> cells = new ArrayList<>();
        for (TableItem item : report().table.getItems()) {
            cells.add(item.getText(index));
        }
        return cells;
    }

    /**
     * Both columns are read once; the first row with that symbol and type wins.
     */
    private static int rowOf(String symbol, String type) {
        List<String> symbols = reportColumn(0);
        List<String> types = reportColumn(1);
        for (int i = 0; i < types.size(); i++) {
            if (symbols.get(i).equals(symbol) && types.get(i).equals(type)) {
                return i;
            }
        }
        // No matching row fails the test with its symbol and type.
        throw new AssertionError("no row " + symbol + " " + type);
    }

    private static PortfolioView newPortfolio(String name) {
        // Opened without blocking, so the name can be typed and OK pressed from this thread.
        NewPortfolioDialog dialog = new NewPortfolioDialog(AppAccessor.getShell(), AppAccessor.getMainWindowController());
        dialog.setBlockOnOpen(false);
        dialog.open();
        ((Text) dialog.settingsForm.getWidget(ServiceKey.DLG_ILSETTINGS_NAME)).setText(name);
        dialog.okPressed();
        // Creating a portfolio may change the shown one; the first portfolio is made active again
        // for the tests that follow.
        AppAccessor.getMainWindowController().activateRow(view.getModel());
        pump();
        return AppAccessor.getMainWindowController().getPortfolioView(name);
    }

    /** Runs the report's copy or move with Second and the cash update chosen in its dialog. */
    private static void moveOrCopy(TransactionsPanel report, TargetAction action) {
        // Registered before run, because the move or copy dialog blocks in its own loop.
        TestApp.whenOpen(MoveCopyDialog.class, shell -> {
            MoveCopyDialog dialog = (MoveCopyDialog) shell.getData();
            Table portfolios = find(dialog.getShell(), Table.class);
            for (TableItem item : portfolios.getItems()) {
                if (item.getText().equals("Second")) {
                    portfolios.setSelection(item);
                    Event e = new Event();
                    e.item = item;
                    portfolios.notifyListeners(SWT.Selection, e);
                }
            }
            // The cash-update check box is found by its label, taken from the program's messages.
            Button update = find(dialog.getShell(), Button.class, Messages.get("movecopy.doc.COPY.TRANSACTIONS.check"));
            update.setSelection(true);
            update.notifyListeners(SWT.Selection, new Event());
            press(dialog.getShell(), "OK");
            // Closes the dialog if OK left it open, so run returns.
            if (dialog.getShell() != null) {
                dialog.close();
            }
        });
        action.setTarget(report);
        action.run();
        // Runs the events of the move or copy so that the report and the portfolios are refreshed.
        pump();
    }

    /** The stored transactions of another portfolio: type, symbol, shares and amount. */
    private static List<String> storedIn(PortfolioView portfolio) {
        List<String> rows = new ArrayList<>();
        // Type, symbol, shares and amount only, since the copy and move tests check those.
        for (TransactionModel t : database.getPortfolioTransactionDao().findByFolderId(portfolio.getPortfolio().getId())) {
            rows.add(t.getType() + " " + t.getSymbol3() + " " + money(t.getShares2()) + " " + money(t.getAmount2()));
        }
        // Sorted by natural order, so the check does not depend on the order the database returns.
        rows.sort(null);
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(Control c, Class<T> type) {
        // With no text, any control of the type matches; unlike TestApp.find, visibility is not
        // checked.
        return find(c, type, null);
    }

    /** The first control of the type, with the text when one is given. */
    @SuppressWarnings("unchecked")
    private static <T> T find(Control c, Class<T> type, String text) {
        // The text is only compared on buttons; a control of another type matches only when no
        // text is given.
        if (type.isInstance(c) && (text == null || (c instanceof Button && text.equals(((Button) c).getText())))) {
            return (T) c;
        }
        if (c instanceof Composite) {
            for (Control child : ((Composite) c).getChildren()) {
                T found = find(child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The item with the text in the menu or its submenus. */
    private static MenuItem menuItem(Menu menu, String text) {
        for (MenuItem item : menu.getItems()) {
            // Submenus are searched before the item itself is compared, depth first.
            MenuItem found = item.getMenu() != null ? menuItem(item.getMenu(), text) : null;
            if (found != null || item.getText().equals(text)) {
                return found != null ? found : item;
            }
        }
        // A missing item fails the test instead of returning null.
        throw new AssertionError("no menu item " + text);
    }

    private static Object dialogOf(Class<?> type) {
        for (Shell shell : Display.getDefault().getShells()) {
            // Only visible shells count, so a shell that is already hidden is skipped.
            if (shell.isVisible() && type.isInstance(shell.getData())) {
                return shell.getData();
            }
        }
        return null;
    }

    private static void setDate(TransactionDialog d, LocalDate day) {
        // SWT's DateTime months run from 0, hence the minus one; the Selection event makes the
        // dialog read the new date.
        d.getDateField().setDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        d.getDateField().notifyListeners(SWT.Selection, new Event());
    }

    private static void selectRow(String symbol) {
        pump();
        Tree tree = view.getTable().getActiveTable().getTree();
        for (TreeItem item : tree.getItems()) {
            // Only top-level rows are checked; the first with that symbol is selected.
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
                // Only the first transaction of the type is described; later ones of the same type
                // are ignored.
                return type + " " + t.getSymbol3() + " " + money(t.getShares2()) + " " + money(t.getSharePrice2()) + " "
                        + money(t.getCosts2()) + " " + money(t.getAmount2());
            }
        }
        // "none" stands for no transaction of that type in the portfolio.
        return "none";
    }

    /** The shares and cost basis of the symbol's n-th lot. */
    private static String lot(String symbol, int n) {
        Security lot = view.getPortfolio().findBySymbol(symbol).get(n);
        // The lot's shares and its adjusted total, the cost basis after splits and actions.
        return money(lot.getShares()) + " " + money(lot.getAdjustedTotal());
    }

    private static String money(Money m) {
        // Trailing zeros are dropped, then one more zero is added to a single decimal digit:
        // 9807.00 becomes 9807, 7.5 becomes 7.50 and 9799.50 stays.
        return m.getValue().stripTrailingZeros().toPlainString().replaceAll("^(-?\\d+\\.\\d)$", "$10");
    }

    private static Money parse(String text) {
        try {
            // The currency sign and spaces are removed before parsing; a text that does not parse
            // fails the test with that text.
            return Money.parseFormatted(text.replace("$", "").trim());
        } catch (java.text.ParseException e) {
            throw new AssertionError(text, e);
        }
    }

    private static void press(Composite root, String text) {
        // If no button has that exact text, find returns null and the call fails.
        find(root, Button.class, text).notifyListeners(SWT.Selection, new Event());
    }

    private static void pump() {
        // Dispatches events until none is waiting; it does not wait for timers still to come.
        while (Display.getDefault().readAndDispatch()) {
        }
    }
}
