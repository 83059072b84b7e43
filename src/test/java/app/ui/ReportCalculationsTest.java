/*
 * Builds a portfolio with a fully known history and checks the report figures against values
 * worked out by hand. The one-time setup writes daily closes for XYZ and ^GSPC into the quote
 * tables, opens the main window, moves the seeded transactions to the deposit day and adds the XYZ
 * buy. Every test then reads that same view. Dialog answering, pumping, folder selection and
 * export come from ReportsExportTest, whose static app and exportDir this setup assigns itself.
 * After all tests, the log written since setup must contain no exception.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.joda.time.DateTime;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.norlanix.base.DateUtils;
import com.norlanix.base.Money;
import com.norlanix.quotes.historical.HistoricalQuote;

/**
 * The report calculations on a small known case: the seeded deposit of 10000 made 17 days ago, 10
 * XYZ bought at 100 the day after, XYZ closing at 100 until two days ago and at 110 since, the
 * benchmark ^GSPC at 5000 and then 5100. The reports run as of their default date, tomorrow, 18
 * days after the deposit.
 */
class ReportCalculationsTest {

    /**
     * Shared by every test; set once in the setup and not replaced.
     */
    static PortfolioView view;
    /**
     * Log length once setup is done, so the final check looks only at what the reports themselves
     * logged.
     */
    static long logMark;
    /**
     * Midnight 17 days ago; the reports' default date, tomorrow, is then 18 days later, the 18 in
     * the annualized figures.
     */
    static final DateTime deposit = new DateTime().withTimeAtStartOfDay().minusDays(17);

    @BeforeAll
    static void openWithHistory() throws Exception {
        // The quote tables are written before the main window opens, so the window starts with the
        // history already stored.
        TestApp.startEnvironment();
        Database database = TestApp.startServices();
        HistoricalQuoteTable history = database.getHistoricalQuoteTable();
        history.createTableAndIndex("XYZ");
        history.createTableAndIndex("^GSPC");
        // Closes step up on this day, two days ago: days before it get 100 and 5000, it and later
        // days 110 and 5100.
        DateTime rise = new DateTime().withTimeAtStartOfDay().minusDays(2);
        // Runs from five days before the deposit through tomorrow, since the bound rise + 4 is two
        // days ahead and the loop stops before it; the report date therefore has a close of its
        // own.
        for (DateTime day = deposit.minusDays(5); day.isBefore(rise.plusDays(4)); day = day.plusDays(1)) {
            double xyz = day.isBefore(rise) ? 100 : 110;
            double gspc = day.isBefore(rise) ? 5000 : 5100;
            // Every price column gets the same value, so whichever one a report reads sees the
            // same step; the volume is 1000.
            history.insertAllQuote("XYZ", day.toDate(), xyz, xyz, xyz, xyz, xyz, xyz, xyz, xyz, 1000);
            history.insertAllQuote("^GSPC", day.toDate(), gspc, gspc, gspc, gspc, gspc, gspc, gspc, gspc, 1000);
        }
        // The licence is installed before the window opens.
        RuntimeSettings.setRuntime(FeedSetting.APP_LICENSE, TestApp.testLicense("PRO"));
        // ReportsExportTest's statics are assigned here because its helpers use them:
        // answerDialogs skips app's shell and export writes into exportDir.
        ReportsExportTest.app = TestApp.openMainWindow();
        ReportsExportTest.exportDir = Files.createTempDirectory("pm-export").toFile();
        UiUtils.setSavedValue(ServiceKey.APP_EXPORT_FILE_FILTERPATH, ReportsExportTest.exportDir.getAbsolutePath());
        Display display = Display.getDefault();
        // The timer re-arms itself from inside run, so dialogs keep being answered every 200 ms
        // for as long as the display runs.
        display.timerExec(200, new Runnable() {
            public void run() {
                ReportsExportTest.answerDialogs();
                display.timerExec(200, this);
            }
        });
        view = AppAccessor.getMainWindowController().getPortfolioView("My 401K");
        // Moving every seeded transaction to the deposit day makes the 10000 deposit the only
        // history before the buy.
        for (TransactionModel seeded : view.getPortfolio().getTransactionIndex().getTransactions()) {
            seeded.setDate(deposit.toDate());
        }
        TransactionModel buy = view.createBuyTransaction();
        buy.setType(TransactionType2.BUY);
        buy.setDate(deposit.plusDays(1).toDate());
        buy.setSymbol("XYZ");
        buy.setShares(new Money(10));
        buy.setSharePrice(new Money(100));
        buy.setCosts(Money.zero);
        buy.setTotal(new Money(1000));
        // The amount takes the sign that the transaction type gives its total.
        buy.setAmount(buy.getSignedTotal());
        view.getPortfolio().processTransactions(new TransactionModel[] { buy });
        view.refreshView();
        // Lets the display process the refresh before the log length is noted.
        ReportsExportTest.pump(300);
        logMark = TestApp.log().length();
    }

    @AfterAll
    static void reportsLoggedNoException() throws Exception {
        // Only the log text after the mark is searched, and all of it is shown if the check fails.
        String added = TestApp.logSince(logMark);
        assertFalse(added.contains("Exception"), added);
    }

    /**
     * Selects the folder, clears the table to its empty panel and opens the report in the side
     * panel. It returns that panel's controller once 300 ms of events have run.
     */
    static ReportController2 showReport(ReportType type) throws Exception {
        ReportsExportTest.select("My 401K");
        view.getTable().showEmptyPanel();
        view.getSidePanel().showReport(type);
        ReportsExportTest.pump(300);
        return view.getSidePanel().getCurrentController();
    }

    @Test
    void performanceSinceTheFirstDayCountsTheDepositInTheStartValue() throws Exception {
        // The ALL range starts at the deposit day, so the deposit sits in the start value rather
        // than in a cash flow.
        PeriodReport all = ((PerformanceView) showReport(ReportType.PERFORMANCE)).getMetrics(YearToDateRange.ALL);
        // 10000 at the close of the deposit's day; 9000 cash and 10 × 110 at the end.
        assertEquals(List.of("10000.00", "10100.00", "10200.00"),
                List.of(all.getStartValueText(), all.getEndTransactionValueText(), all.getEndValueText()));
        // No flow after the start: both returns are 10100 / 10000 − 1, and annualized over 18
        // days 1.01^(365/18) − 1. The benchmark buys 2 units at 5000 and ends at 5100.
        assertEquals(List.of("1.00%", "22.36%", "1.00%", "22.36%"), List.of(all.getAccumulatedInText(),
                all.getValuationText(), all.getAccumulatedOutText(), all.getIncomeText()));
        // The benchmark's 2% is 2 × 5100 / 10000 − 1, and 49.41% is 1.02^(365/18) − 1.
        assertEquals(List.of("2.00%", "49.41%"), List.of(all.getDetailedInText(), all.getDetailedOutText()));
    }

    @Test
    void performanceWithTheDepositInsideThePeriodTakesItAsACashFlow() throws Exception {
        PeriodReport months = ((PerformanceView) showReport(ReportType.PERFORMANCE))
                .getMetrics(YearToDateRange.LAST_3_MONTHS);
        // The last three months begin before the deposit of 17 days ago, when the portfolio held
        // nothing, hence a start value of zero.
        assertEquals("0.00", months.getStartValueText());
        // Time-weighted: the deposit adds nothing, then 10000 grows to 10100. The IRR of −10000
        // paid 18 days before +10100 is 1.01^(365/18) − 1 a year; the benchmark's 2% gives
        // 1.02^(365/18) − 1.
        assertEquals(List.of("1.00%", "22.36%", "2.00%", "49.41%"), List.of(months.getAccumulatedInText(),
                months.getIncomeText(), months.getDetailedInText(), months.getDetailedOutText()));
    }

    @Test
    void irrWithADepositOnThePeriodsLastDayIsThePeriodReturn() {
        // 10000 at the start, 10000 paid in on the last day, 19800 at the end: the IRR is the TWR,
        // −2% for the period and 0.98^(365/183) − 1 a year, the negative rate the solve starts from.
        Date start = new DateTime(2026, 6, 17, 0, 0).toDate();
        // From June 17 to December 17 is 13 + 31 + 31 + 30 + 31 + 30 + 17 = 183 days, the 183 in
        // the annualized rate.
        Date end = new DateTime(2026, 12, 17, 0, 0).toDate();
        // The report is built on the view's portfolio with an empty list and a start value of
        // 10000. Its dates, flows and balances are then overwritten directly, so nothing comes
        // from the portfolio's history.
        PeriodReturns returns = new PeriodReturns(view.getPortfolio(), List.of(), start, end, new Money(10000));
        returns.dates = List.of(start, end, end);
        returns.cashFlows = List.of(new Money(10000), new Money(10000), new Money(19800));
        returns.balances = List.of(new Money(10000), new Money(19800), new Money(19800));
        returns.endDate = end;
        assertEquals(returns.getBeginningValue().toDouble(), returns.getEndingValue().toDouble(), 1e-6);
        // The rate is in percent: before the 10000 paid in, 19800 − 10000 = 9800 against the
        // starting 10000 is −2%.
        assertEquals(-2.0, returns.getIrrNonAnnualized().toDouble(), 1e-6);
    }

    @Test
    void summaryOfAllTimeHoldsTheDepositAndThePurchase() throws Exception {
        SummaryPage summary = (SummaryPage) showReport(ReportType.SUMMARY);
        SummaryPanel2 panel = (SummaryPanel2) summary.getParameters();
        // A programmatic select on an SWT combo sends no Selection event, so the listener is
        // notified by hand after the range button and the ALL entry are set.
        panel.getRangeButton().setSelection(true);
        panel.getRangeCombo().select(panel.getRangeCombo().indexOf(YearToDateRange.ALL.displayLabel()));
        panel.getRangeCombo().notifyListeners(SWT.Selection, new Event());
        ReportsExportTest.pump(300);
        String csv = new String(Files.readAllBytes(ReportsExportTest.export(summary::exportCsv, "My 401K.csv").toPath()));
        // The deposit date is looked for in the format the program's Formats produces.
        assertTrue(csv.contains(Formats.formatDate(deposit.toDate())), csv);
        assertTrue(csv.contains("\"Deposits\",\"10000.00\"") && csv.contains("\"Purchased\",\"1000.00\""), csv);
    }

    @Test
    void backInTimeValuesTheHoldingAtThatDaysClose() throws Exception {
        BackInTimeView back = (BackInTimeView) showReport(ReportType.BACK_IN_TIME);
        PortfolioDateBar bar = back.getController();
        // The date is set on the bar and then the picker's Selection event is sent, as a user's
        // pick would send it, for the view to take the date up; the day is before the rise, so XYZ
        // is still at 100.
        bar.setDate(deposit.plusDays(5));
        bar.getDatePicker().notifyListeners(SWT.Selection, new Event());
        ReportsExportTest.pump(300);
        List<String> lines = Files.readAllLines(ReportsExportTest.export(back::exportCsv, "My 401K.csv").toPath());
        // Five days after the buy XYZ closed at 100: 10 × 100, and 9000 in cash.
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("\"XYZ\"") && l.contains("\"1000.0\"")), lines.toString());
        // The Total row is 9000 cash plus the 1000 holding.
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("\"Total\"") && l.contains("\"10000.0\"")), lines.toString());
    }

    @Test
    void portfolioChartSeriesHoldsAValuePerWeekdayBackToTheDeposit() {
        List<Double> closes = new ArrayList<>();
        for (HistoricalQuote quote : view.getPriceUpdater().createSeries("My 401K").quotes) {
            closes.add(quote.getClose());
        }
        int weekdays = 0;
        // Counts weekdays from the deposit day through tomorrow, 19 calendar days, which is how
        // many points the series must hold.
        for (DateTime day = deposit; !day.isAfter(deposit.plusDays(18)); day = day.plusDays(1)) {
            weekdays += DateUtils.isWeekend(day) ? 0 : 1;
        }
        // Newest first: 9000 cash and 10 × 110 after the rise, down to the 10000 deposit alone.
        assertEquals(weekdays, closes.size(), closes.toString());
        assertEquals(List.of(10100.0, 10000.0), List.of(closes.get(0), closes.get(closes.size() - 1)));
    }
}
