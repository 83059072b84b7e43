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
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.joda.time.DateTime;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.brirarex.stubs.StubServer;
import com.brirarex.ui.main.MainWindowController;
import com.norlanix.base.Currency;
import com.norlanix.base.Money;
import com.norlanix.quotes.live.SimpleLiveQuote;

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
        TestApp.proxyTo(stub);
        database = AppAccessor.getDbUtil();
        controller = AppAccessor.getMainWindowController();
        showPortfolio("My 401K");
    }

    @BeforeEach
    void markLog() {
        logMark = TestApp.log().length();
    }

    @AfterEach
    void noExceptionLogged() throws Exception {
        TestApp.stopPolls();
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

    @Test
    @Order(7)
    void hoverOnAHoldingShowsItsQuoteTooltip() {
        controller.activateRow(view.getPortfolio());
        pump();
        select("IBM");
        Tree tree = tree();
        tree.forceFocus();
        Rectangle cell = tree.getSelection()[0].getBounds(0);
        Event hover = new Event();
        hover.x = cell.x + 2;
        hover.y = cell.y + 2;
        tree.notifyListeners(SWT.MouseHover, hover);
        pump();

        List<Control> shown = new ArrayList<>();
        Arrays.stream(Display.getDefault().getShells()).filter(Shell::isVisible).forEach(shell -> TestApp.collect(shell, shown));
        Label title = (Label) shown.stream().filter(c -> c instanceof Label && ((Label) c).getText().startsWith("IBM - ")).findFirst().get();
        tree.notifyListeners(SWT.MouseMove, hover);
        assertTrue(title.isDisposed());
    }

    /**
     * A holding bought in two lots, the second today, each with the default commission of 10:
     * 10 at 25 and 5 at 28, quoted at 30 up 1 from 29.
     */
    @Test
    @Order(8)
    void aHoldingInTwoLotsSumsItsLots() {
        // No provider quotes these symbols: each trade's question is answered "add it".
        view = newPortfolio("Lots", Currency.USD);
        whenOpen(InputDialog.class, question -> TestApp.press(question, "OK"));
        trade(view, TransactionType2.BUY, "ZZA", 10, 25, 30);
        whenOpen(InputDialog.class, question -> TestApp.press(question, "OK"));
        trade(view, TransactionType2.BUY, "ZZA", 5, 28, 0);
        quote("ZZA", 30, 1);

        // Cash: 10000 - (250 + 10) - (140 + 10).
        assertEquals(9590, view.getPortfolio().getCash().toDouble(), 0.001);
        // Day change: the first lot 10 x 1, the lot bought today 5 x (30 - 28). Cost basis
        // 260 + 150 = 410, value 15 x 30 = 450, gain 40 = 9.76% of 410.
        TreeItem holding = row("ZZA");
        assertEquals(List.of("$20.00", "15.0000", "26.0000", "$40.00", "9.76%", "$450.00"), cells(holding));
        assertEquals(410, ((Security) holding.getData()).getAdjustedTotal().toDouble(), 0.001);
        assertEquals(List.of(List.of("$10.00", "10.0000", "25.0000", "$40.00", "15.38%", "$300.00"),
            List.of("$10.00", "5.0000", "28.0000", "$0.00", "0.00%", "$150.00")), Arrays.stream(holding.getItems()).map(PortfolioJobsTest::cells).toList());
        assertEquals(List.of("$20.00", "$40.00", "9.76%", "$10040.00"), cells(row("Total")).stream()
            .filter(text -> text.contains("$") || text.contains("%")).toList());
        // The Portfolio Totals page holds the new holding with its lots summed.
        assertEquals(450, controller.getControllerRegistry().getPortfolioPage().getTotalsSource().getPosition("ZZA").getCurrentValue()
            .toDouble(), 0.001);
        // Its Day change %: the day change 20 over the value before today's change, 450 - 20.
        assertEquals(20 * 100 / 430.0, view.getPortfolio().getHoldingsView().getRebates().toDouble(), 0.001);
    }

    /**
     * Lots of 10 at 25 and 5 at 28 (commission 10 each), 6 sold from the first lot, then a 2:1
     * split, quoted at 15 up 0.5.
     */
    @Test
    @Order(9)
    void aSaleAndASplitReduceAndSplitTheLots() {
        whenOpen(InputDialog.class, question -> TestApp.press(question, "OK"));
        trade(view, TransactionType2.BUY, "ZZB", 10, 25, 30);
        whenOpen(InputDialog.class, question -> TestApp.press(question, "OK"));
        trade(view, TransactionType2.BUY, "ZZB", 5, 28, 20);
        whenOpen(InputDialog.class, question -> TestApp.press(question, "OK"));
        trade(view, TransactionType2.SELL, "ZZB", 6, 32, 10);
        trade(view, TransactionType2.SPLIT, "ZZB", 0, 0, 5);
        quote("ZZB", 15, 0.5);

        // Cash: 9590 left by the other holding, - 260 - 150 for the lots, + 6 x 32 - 10 for the sale.
        assertEquals(9362, view.getPortfolio().getCash().toDouble(), 0.001);

        // First lot: 4 left, 8 after the split at 12.50, cost 100 + 4/10 of 10 = 104. Second
        // lot: 10 at 14, cost 150. Value 18 x 15 = 270, gain 270 - 254 = 16, day 18 x 0.5 = 9.
        TreeItem holding = row("ZZB");
        assertEquals(List.of("$9.00", "18.0000", "13.3333", "$16.00", "6.30%", "$270.00"), cells(holding));
        assertEquals(List.of(104.0, 150.0), ((TransactionGroup) holding.getData()).getChildren().stream()
            .map(lot -> lot.getAdjustedTotal().toDouble()).toList());
    }

    /**
     * 10 at 20 SEK with a commission of 5, at 1.1 dollars for a krona, in a dollar portfolio,
     * quoted at 22 up 0.5.
     */
    @Test
    @Order(10)
    void aHoldingInAnotherCurrencyIsConvertedAtItsRate() {
        view = newPortfolio("Krona", Currency.USD);
        PrefUtil.setPrefValue(FeedSetting.UI_LAST_DATE_FROM_CALENDAR, new Date(System.currentTimeMillis() - 10 * 86400000L));
        TransactionModel buy = view.createBuyTransaction();
        buy.setSymbol("ZZS");
        buy.setCurrency(Currency.SEK);
        buy.setRate(new Money(1.1));
        TransactionDialog dialog = new TransactionDialog(AppAccessor.getShell(), view, buy, buy.getType());
        dialog.setBlockOnOpen(false);
        dialog.open();
        ((BuySection) dialog.currentSection).quantityField.setText("10");
        ((BuySection) dialog.currentSection).priceField.setText("20");
        ((BuySection) dialog.currentSection).commissionsField.setText("5");
        whenOpen(InputDialog.class, question -> TestApp.press(question, "OK"));
        assertTrue(dialog.saveTransaction());
        dialog.close();
        quote("ZZS", 22, 0.5);

        // Cash: 10000 - (200 + 5) x 1.1. The row shows kronor: day 10 x 0.5, gain 220 - 205.
        // Converted: value 242, cost 225.50, gain 16.50; the total adds the converted value.
        assertEquals(10000 - 225.5, view.getPortfolio().getCash().toDouble(), 0.001);
        Security holding = (Security) row("ZZS").getData();
        assertEquals(List.of(242.0, 225.5, 16.5), List.of(holding.getConvertedValue().toDouble(), holding.getBaseValue().toDouble(),
            holding.getConvertedGain().toDouble()));
        // The total row sums the converted day change (10 x 0.5 x 1.1), gain and cost.
        assertEquals(List.of("$5.50", "$16.50", "7.32%", "$10016.50"), cells(row("Total")).stream()
            .filter(text -> text.contains("$") || text.contains("%")).toList());
    }

    @Test
    @Order(11)
    void editingATransactionsSymbolChangesItsHoldingAndMovesItsAlerts() {
        view = newPortfolio("Renamed", Currency.USD);
        whenOpen(InputDialog.class, question -> TestApp.press(question, "OK"));
        trade(view, TransactionType2.BUY, "ZZC", 10, 25, 30);
        quote("ZZC", 30, 1);
        AlertManager alerts = AppAccessor.getAlertManager();
        Security holding = view.getPortfolio().findBySymbol("ZZC").get(0);
        alerts.addAlert(alerts.createAlert(holding), holding);
        select("ZZC");
        List<String> asked = new ArrayList<>();
        whenOpen(TransactionDialog.class, shell -> {
            TransactionDialog dialog = (TransactionDialog) shell.getData();
            ((BuySection) dialog.currentSection).symbolField.setEditMode();
            ((BuySection) dialog.currentSection).symbolField.getSymbolText().setText("ZZD");
            whenOpen(InputDialog.class, question -> TestApp.press(question, "OK"));
            // The symbol change dialog is a plain SWT dialog: it is found by its title.
            TestApp.whenShown("Change symbol", change -> {
                List<Control> controls = new ArrayList<>();
                TestApp.collect(change, controls);
                controls.stream().filter(c -> c instanceof Label).map(c -> ((Label) c).getText()).filter(t -> t.startsWith("ZZ"))
                    .forEach(asked::add);
                controls.stream().filter(c -> c instanceof Button && (c.getStyle() & SWT.CHECK) != 0)
                    .forEach(c -> asked.add(((Button) c).getText() + " " + ((Button) c).getSelection()));
                TestApp.press(controls, "Change it everywhere");
            });
            dialog.okPressed();
        });
        PortfolioDetailsAction action = new PortfolioDetailsAction();
        action.setTarget(view);
        action.run();
        pump();

        assertEquals(List.of("ZZC", "ZZD", "Change the alerts too true"), asked);
        assertEquals(List.of("ZZD"), database.getHoldingTable().findByParent(view.getPortfolio().getId()).stream()
            .map(Security::getSymbol3).toList());
        assertEquals(List.of("ZZD"), database.getPortfolioTransactionDao().findByFolderId(view.getPortfolio().getId()).stream()
            .filter(t -> t.getType() == TransactionType2.BUY).map(TransactionModel::getSymbol3).toList());
        assertEquals(List.of(false, true), List.of(alerts.hasAlerts("ZZC"), alerts.hasAlerts("ZZD")));
    }

    /**
     * The combined prices of the Portfolio Totals page add each holding at its rate, as its own
     * page does: the Krona portfolio's 220 SEK count as $242, the value its page sums.
     */
    @Test
    @Order(12)
    void theCombinedPricesConvertAHoldingInAnotherCurrency() {
        TestApp.selectFolder("Portfolios");
        PortfolioView2 totals = controller.getControllerRegistry().getPortfolioPage();
        totals.getTabs().showPrices();
        pump();

        double pages = controller.getQuoteSet().getPortfolios().stream().filter(PortfolioModel::isIncludeInTotals)
            .mapToDouble(p -> p.getHoldingsView().getRealizedGain().toDouble()).sum();
        assertEquals(pages, totals.getTotalsSource().getTotalRow().getCurrentValue().toDouble(), 0.001);
    }

    /** The empty row under the holdings is no selection: Portfolio ▸ Alerts and Details stay off. */
    @Test
    @Order(13)
    void theEmptyRowLeavesTheHoldingActionsOff() {
        TreeItem empty = Arrays.stream(tree().getItems()).filter(i -> ((Security) i.getData()).getRowType() == RowType.EMPTY)
            .findFirst().get();
        tree().setSelection(empty);
        Event click = new Event();
        click.item = empty;
        tree().notifyListeners(SWT.Selection, click);

        PortfolioScreen menu = new PortfolioScreen();
        menu.setSelectionSource(view);
        menu.onShow(null);
        assertEquals(List.of(false, false), List.of(menu.holdingsAction.isEnabled(), menu.detailsAction.isEnabled()));
    }

    /** ZZD's buy of 10 at 25 (commission 10), its buy price edited to 30, then its shares to 12. */
    @Test
    @Order(14)
    void editingTheBuyPriceAndSharesCellsReplacesTheBuy() {
        showPortfolio("Renamed");
        assertEquals(10000 - 260, view.getPortfolio().getCash().toDouble(), 0.001);

        editCell("ZZD", "Buy price", "30");
        editCell("ZZD", "Shares", "12");

        assertEquals(List.of("BUY ZZD 12.0 30.0"), database.getPortfolioTransactionDao().findByFolderId(view.getPortfolio().getId())
            .stream().map(t -> t.getType() + " " + t.getSymbol3() + " " + t.getShares2().toDouble() + " " + t.getSharePrice2().toDouble())
            .toList());
        assertEquals(List.of("12.0000", "30.0000"), cells(row("ZZD")).subList(1, 3));
        assertEquals(10000 - 370, view.getPortfolio().getCash().toDouble(), 0.001);
    }

    /** ZZA's two lots, 10 and 5 shares, both selected and sold at 30 in one batch. */
    @Test
    @Order(15)
    void aBatchSaleOfTwoLotsSellsEachLot() {
        showPortfolio("Lots");
        double cash = view.getPortfolio().getCash().toDouble();
        // Sold on a day neither lot was bought.
        PrefUtil.setPrefValue(FeedSetting.UI_LAST_DATE_FROM_CALENDAR, new Date(System.currentTimeMillis() - 10 * 86400000L));
        tree().setSelection(row("ZZA").getItems());
        List<String> items = new ArrayList<>();
        whenOpen(TransactionDialog.class, shell -> {
            TransactionDialog dialog = (TransactionDialog) shell.getData();
            Arrays.stream(dialog.transactions).forEach(t -> items.add(t.getType() + " " + t.getShares2().toDouble()));
            ((BuySection) dialog.currentSection).priceField.setText("30");
            whenOpen(InputDialog.class, question -> TestApp.press(question, "OK"));
            dialog.okPressed();
        });
        new PortfolioRemoveAction(view).run();

        assertEquals(List.of("SELL 10.0", "SELL 5.0"), items);
        assertEquals(List.of(10.0, 5.0), database.getPortfolioTransactionDao().findByFolderId(view.getPortfolio().getId()).stream()
            .filter(t -> t.getType() == TransactionType2.SELL && t.getSymbol3().equals("ZZA")).map(t -> t.getShares2().toDouble()).toList());
        assertEquals(null, view.getPortfolio().findBySymbol("ZZA"));
        // 15 x 30, less the dialog's commission: 5 (the default 10 split over the two rows), shared by the two sales.
        assertEquals(cash + 450 - 5, view.getPortfolio().getCash().toDouble(), 0.001);
    }

    /**
     * The Cost of the Portfolio Totals page is the cost its Gain and Gain % are taken on,
     * commissions in: 10 ZZF at 25 with a commission of 10, quoted at 30.
     */
    @Test
    @Order(16)
    void theTotalsCostHoldsTheCommissionsItsGainIsTakenOn() {
        view = newPortfolio("Fees", Currency.USD);
        whenOpen(InputDialog.class, question -> TestApp.press(question, "OK"));
        trade(view, TransactionType2.BUY, "ZZF", 10, 25, 10);
        quote("ZZF", 30, 1);
        TestApp.selectFolder("Portfolios");
        PortfolioView2 totals = controller.getControllerRegistry().getPortfolioPage();
        totals.getTabs().showTotals();
        pump();

        // Cost 250 + 10, gain 300 - 260 = 15.38% of it, value 10000 - 260 cash + 300.
        assertEquals(List.of("$260.00", "$40.00", "15.38%", "$10040.00"), totalsCells(totals, "Fees"));
        // The Total row: its value less the cash of the portfolios and its cost is its gain.
        double cash = controller.getQuoteSet().getPortfolios().stream().filter(PortfolioModel::isIncludeInTotals)
            .mapToDouble(p -> p.getCash().toDouble()).sum();
        List<Double> total = totalsCells(totals, "Total").stream().map(text -> Double.parseDouble(text.replaceAll("[$%]", ""))).toList();
        assertEquals(total.get(1), total.get(3) - cash - total.get(0), 0.005);
    }

    /**
     * 10 ZZY bought 400 days ago, closing at 20 on the last days of last year and at 30 since:
     * the YTD change is taken from last year's close, 10 x (30 - 20).
     */
    @Test
    @Order(17)
    void theYtdChangeStartsFromLastYearsClose() {
        view = newPortfolio("Ytd", Currency.USD);
        HistoricalQuoteTable history = database.getHistoricalQuoteTable();
        history.createTableAndIndex("ZZY");
        DateTime yearStart = new DateTime().withTimeAtStartOfDay().withDayOfYear(1);
        for (DateTime day : List.of(yearStart.minusDays(2), yearStart.minusDays(1), new DateTime().withTimeAtStartOfDay().minusDays(1))) {
            double close = day.isBefore(yearStart) ? 20 : 30;
            history.insertAllQuote("ZZY", day.toDate(), close, close, close, close, close, close, close, close, 1000);
        }
        whenOpen(InputDialog.class, question -> TestApp.press(question, "OK"));
        trade(view, TransactionType2.BUY, "ZZY", 10, 25, 400);
        quote("ZZY", 30, 1);

        // The value the Change YTD column shows.
        assertEquals(100, view.getPortfolio().findBySymbol("ZZY").get(0).getRealizedGainValue().toDouble(), 0.001);
    }

    /** The Dividend value of the Portfolio Totals page sums its holdings' dividend values: 10 ZZY at 2.50 a share. */
    @Test
    @Order(18)
    void theTotalsDividendValueSumsTheHoldingsDividendValues() {
        view.getPortfolio().findBySymbol("ZZY").get(0).setDividendPerShare(new Money(2.5));
        quote("ZZY", 30, 1);
        PortfolioView2 totals = controller.getControllerRegistry().getPortfolioPage();
        PortfolioColumn column = (PortfolioColumn) new PortfolioColumnFactory4(totals).createLabelProvider(StockField.PFT_DIVIDEND_VALUE);
        assertEquals(25, ((Money) column.getValue(view.getPortfolio().getHoldingsView())).toDouble(), 0.001);
    }

    /** A quote's name reaches each unnamed holding of a symbol held in two portfolios, as the combined prices group them. */
    @Test
    @Order(19)
    void aQuotesNameReachesEachUnnamedHoldingOfASymbolInTwoPortfolios() {
        Security first = view.getPortfolio().findBySymbol("ZZY").get(0);
        view = newPortfolio("Second", Currency.USD);
        whenOpen(InputDialog.class, question -> TestApp.press(question, "OK"));
        trade(view, TransactionType2.BUY, "ZZY", 5, 25, 10);
        List<Security> holdings = List.of(first, view.getPortfolio().findBySymbol("ZZY").get(0));
        holdings.forEach(holding -> holding.setSymbolNameDirect(null));
        TestApp.selectFolder("Portfolios");
        controller.getControllerRegistry().getPortfolioPage().getTabs().showPrices();
        pump();

        quote("ZZY", 30, 1);
        assertEquals(List.of("ZZY", "ZZY"), holdings.stream().map(Security::getName5).toList());
    }

    /** The Cost, Gain, Gain % and Value of the named row of the Portfolio Totals page, as it shows them. */
    private static List<String> totalsCells(PortfolioView2 totals, String name) {
        Table table = (Table) totals.getTabs().getTableView().getControl();
        List<String> names = Arrays.stream(table.getColumns()).map(TableColumn::getText).toList();
        TableItem item = Arrays.stream(table.getItems()).filter(i -> i.getText(0).equals(name)).findFirst().get();
        return List.of("Cost", "Gain", "Gain %", "Value").stream().map(column -> item.getText(names.indexOf(column))).toList();
    }

    /** Types the text into the row's cell through the column's cell editor, as a click and Enter would. */
    private static void editCell(String symbol, String column, String text) {
        select(symbol);
        tree().notifyListeners(SWT.Selection, new Event());
        List<String> names = Arrays.stream(tree().getColumns()).map(TreeColumn::getText).toList();
        view.table.getActiveTable().editElement(tree().getSelection()[0].getData(), names.indexOf(column));
        Text editor = (Text) Arrays.stream(tree().getChildren()).filter(c -> c instanceof Text && c.isVisible()).findFirst().get();
        editor.setText(text);
        editor.notifyListeners(SWT.DefaultSelection, new Event());
        pump();
    }

    /** A portfolio with 10000 in cash and a commission of 10, shown on its page. */
    private static PortfolioView newPortfolio(String name, Currency currency) {
        PortfolioModel portfolio = database.getCache().createPortfolioModel();
        portfolio.setFolderName(name);
        portfolio.setFolderDescription("");
        portfolio.applyFundamentals(currency);
        portfolio.setDefaultCosts(new Money(10));
        portfolio.setCash(new Money(10000));
        PortfolioView page = controller.addPortfolio(portfolio);
        controller.activateRow(portfolio);
        pump();
        return page;
    }

    /** The live quote of a symbol, as the quote feed hands it to the page. */
    private static void quote(String symbol, double last, double change) {
        SimpleLiveQuote quote = new SimpleLiveQuote(symbol, symbol, "", new Money(last), new Date(), 0, new Money(change),
            new Money(change * 100 / (last - change)), 0, new Money(last - change), new Money(last - change), new Money(last),
            new Money(last - change), Money.zero, 0, Money.zero, 0);
        quote.setValidSymbol(true);
        view.onQuote(quote);
        view.calculateTotals();
        view.refreshView();
        pump();
    }

    /** A row's day change, shares, buy price, gain, gain % and value, as the page shows them. */
    private static List<String> cells(TreeItem item) {
        List<String> names = Arrays.stream(item.getParent().getColumns()).map(TreeColumn::getText).toList();
        return List.of("Day change", "Shares", "Buy price", "Gain", "Gain %", "Value").stream()
            .map(name -> item.getText(names.indexOf(name))).toList();
    }

    /** The row of this symbol, with its lot rows shown. */
    private static TreeItem row(String symbol) {
        TreeItem item = Arrays.stream(tree().getItems()).filter(i -> i.getText(0).equals(symbol)).findFirst().get();
        Event expand = new Event();
        expand.item = item;
        tree().notifyListeners(SWT.Expand, expand);
        item.setExpanded(true);
        pump();
        return item;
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

    /** Shows the named portfolio's page, which the tests then act on. */
    private static void showPortfolio(String name) {
        view = controller.getPortfolioView(name);
        controller.activateRow(view.getPortfolio());
        pump();
    }

    private static void pump() {
        while (Display.getDefault().readAndDispatch()) {
        }
    }
}
