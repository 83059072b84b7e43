/*
 * Opens the program once, records four transactions in My 401K, sets live quotes on the holdings
 * and then checks what each report shows or exports against hand-worked figures. A display timer
 * that re-arms itself answers any dialog with its default button and notes its title and labels in
 * dialogs. export clears that list, waits for its file and fails on any dialog mentioning
 * "failed". The static helpers pump, select, showReport, export and answerDialogs also serve
 * ReportCalculationsTest, which sets app and exportDir itself. Tests share the one view, and the
 * last test swaps in the refreshed one.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.brirarex.ui.main.SMEv3App;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.norlanix.base.Money;
import com.norlanix.quotes.live.SimpleLiveQuote;

/**
 * Exports and reports of the seeded portfolio after buying 10 AAPL at 130 and 20 IBM at 125 (costs
 * of 10 each), an IBM dividend of 33 and a sale of 4 AAPL at 180: cash 6923, AAPL last 190 (previous
 * close 188) and IBM last 120 (previous close 121). Each dialog is answered with its default button.
 */
class ReportsExportTest {

    /**
     * Main window; its shell is the one answerDialogs leaves alone.
     */
    static SMEv3App app;
    static PortfolioView view;
    /**
     * Temporary folder saved as the export file path, so each export's file lands here under the
     * name the test expects.
     */
    static File exportDir;
    /**
     * Text of each dialog answered since export last cleared the list.
     */
    static final List<String> dialogs = new ArrayList<>();

    @BeforeAll
    static void openWithTransactions() throws Exception {
        // The export folder preference is saved and the dialog timer started before any
        // transaction is added.
        app = TestApp.openApp();
        exportDir = Files.createTempDirectory("pm-export").toFile();
        UiUtils.setSavedValue(ServiceKey.APP_EXPORT_FILE_FILTERPATH, exportDir.getAbsolutePath());
        Display display = Display.getDefault();
        display.timerExec(200, new Runnable() {
            public void run() {
                answerDialogs();
                display.timerExec(200, this);
            }
        });
        view = AppAccessor.getMainWindowController().getPortfolioView("My 401K");
        // With costs of 10, the buys total 10 × 130 + 10 = 1310 and 20 × 125 + 10 = 2510, and the
        // sale nets 4 × 180 − 10 = 710. Starting from 10000, the cash is 10000 − 1310 − 2510 + 33
        // + 710 = 6923.
        add(tx(TransactionType2.BUY, "2026-11-02", "AAPL", 10, "130", "1310"));
        add(tx(TransactionType2.BUY, "2026-11-03", "IBM", 20, "125", "2510"));
        add(tx(TransactionType2.DIVIDEND, "2026-11-20", "IBM", 0, null, "33"));
        add(tx(TransactionType2.SELL, "2026-12-01", "AAPL", 4, "180", "710"));
        // Quotes are applied after the transactions, once both symbols are portfolio entries.
        quote();
        pump(500);
    }

    /** The live quotes of AAPL and IBM, as the quote feed would set them. */
    static void quote() {
        // Any entry other than AAPL gets the IBM figures of 120 and 121.
        for (Security s : view.getPortfolio().getEntries()) {
            boolean aapl = s.getSymbol3().equals("AAPL");
            SimpleLiveQuote q = new SimpleLiveQuote();
            q.setSymbol(s.getSymbol3());
            q.setLastTrade(new Money(aapl ? 190 : 120));
            q.setPreviousClose(new Money(aapl ? 188 : 121));
            s.applyLiveQuote(q, true);
        }
        view.refreshView();
    }

    /**
     * Builds on createBuyTransaction and sets the type afterwards. With a price, the share price
     * is set, the costs are left untouched and the total carries them. Without a price, as for the
     * dividend, only zero costs and the total are set.
     */
    static TransactionModel tx(TransactionType2 type, String date, String symbol, int shares, String price,
            String total) throws Exception {
        TransactionModel t = view.createBuyTransaction();
        t.setType(type);
        t.setDate(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        t.setSymbol(symbol);
        t.setShares(new Money(shares));
        if (price != null) {
            t.setSharePrice(Money.parse(price));
        } else {
            t.setCosts(Money.zero);
        }
        t.setTotal(Money.parse(total));
        t.setAmount(t.getSignedTotal());
        return t;
    }

    /**
     * One transaction per call, so they are applied in the order the setup lists them.
     */
    static void add(TransactionModel t) {
        view.getPortfolio().processTransactions(new TransactionModel[] { t });
    }

    /** Presses each open dialog's default button, noting its title and labels. */
    static void answerDialogs() {
        // Each pass looks at all shells of the display, skipping the main window and any disposed
        // or hidden shell.
        for (Shell s : Display.getDefault().getShells()) {
            if (s == app.getShell() || s.isDisposed() || !s.isVisible()) {
                continue;
            }
            StringBuilder text = new StringBuilder(s.getText());
            labels(s, text);
            dialogs.add(text.toString());
            // A dialog with no default button is disposed instead, which also keeps later passes
            // from recording it again.
            Button b = s.getDefaultButton();
            if (b != null) {
                b.notifyListeners(SWT.Selection, new Event());
            } else {
                s.dispose();
            }
        }
    }

    /**
     * Depth-first over the control tree, appending each Label's text after " | " in child order;
     * other leaf controls add nothing.
     */
    static void labels(Control c, StringBuilder into) {
        if (c instanceof Label) {
            into.append(" | ").append(((Label) c).getText());
        } else if (c instanceof Composite) {
            for (Control child : ((Composite) c).getChildren()) {
                labels(child, into);
            }
        }
    }

    /**
     * Runs the event loop on the calling thread until the time is up, sleeping 10 ms whenever no
     * event is waiting. It must be called on the display's thread, since SWT allows
     * readAndDispatch only there.
     */
    static void pump(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (!Display.getDefault().readAndDispatch()) {
                Thread.sleep(10);
            }
        }
    }

    /** Runs the export and waits (bounded) for its file; no dialog may tell of a failure. */
    static File export(Runnable action, String name) throws Exception {
        // Cleared first so the checks below see only this export's dialogs.
        dialogs.clear();
        File file = new File(exportDir, name);
        // A file left by an earlier export is deleted so the wait below sees only the new one.
        file.delete();
        action.run();
        // Polls for up to 100 × 100 ms, ten seconds, and stops as soon as the file exists.
        for (int i = 0; i < 100 && !file.isFile(); i++) {
            pump(100);
        }
        // A further 600 ms lets a dialog that follows the write open and be recorded before the
        // check.
        pump(600);
        for (String d : dialogs) {
            assertTrue(!d.contains("failed"), d);
        }
        assertTrue(file.isFile(), name + " after " + dialogs);
        return file;
    }

    /**
     * PdfReader numbers pages from 1; the text of all pages is joined with nothing in between.
     */
    static String pdfText(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getPath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(new PdfTextExtractor(reader).getTextFromPage(page));
        }
        reader.close();
        return text.toString();
    }

    static void select(String folder) throws Exception {
        TestApp.selectFolder(folder);
        pump(500);
    }

    /**
     * Depth-first search returning the first control, the start included, that is an instance of
     * type, or null when there is none.
     */
    static Control find(Control c, Class<?> type) {
        if (type.isInstance(c)) {
            return c;
        }
        if (c instanceof Composite) {
            for (Control child : ((Composite) c).getChildren()) {
                Control found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void totalsCsvHoldsTheHoldingsAndTheCash() throws Exception {
        select("Portfolios");
        PortfolioView2 totals = (PortfolioView2) AppAccessor.getMainWindowController().getMainController();
        List<String> lines = Files.readAllLines(export(totals::exportCsv, "Totals of all portfolios.csv").toPath());
        // Gain % is 244 / 3296 = 7.4029, total return 244 + 33 = 277 and 277 / 3296 = 8.4041, and
        // day change −8 / 3548 = −0.2255.
        assertEquals("\"Portfolio\",\"Day change %\",\"Day change\",\"Cost\",\"Gain\",\"Gain %\",\"Total return\","
                + "\"Total return %\",\"Value\"", lines.get(0));
        // Value 6923 + 6 × 190 + 20 × 120; day change 6 × 2 − 20 × 1 over the value before today's
        // change 3540 + 8; cost basis 786 + 2510; gain 3540 − 3296; total return adds the dividend.
        assertEquals("\"My 401K\",\"-0.2255\",\"-8.0\",\"3296.0\",\"244.0\",\"7.4029\",\"277.0\",\"8.4041\",\"10463.0\"",
                lines.get(1));
        assertEquals("\"Total\",\"-0.2255\",\"-8.0\",\"3296.0\",\"244.0\",\"7.4029\",\"277.0\",\"8.4041\",\"10463.0\"",
                lines.get(3));
    }

    @Test
    void folderTreeShowsTheDayChangeTodayAndTheGainOverall() throws Exception {
        select("My 401K");
        // The first Tree found under the main shell is taken; My 401K is the first child of its
        // first top item.
        Tree tree = (Tree) find(app.getShell(), Tree.class);
        TreeItem row = tree.getItem(0).getItem(0);
        // Day change 6 × 2 − 20 × 1 over the value before today's change 3548; gain 244 over 3296.
        assertEquals(List.of("My 401K", "-0.2255", "7.4029"), List.of(row.getText(0), row.getText(1), row.getText(2)));
    }

    @Test
    void portfolioPdfHoldsTheTotalRow() throws Exception {
        String text = pdfText(export(view::exportPdf, "My 401K.pdf"));
        // 6923 is the cash; below, $3296.00 is the cost basis, $10463.00 the value and $244.00 the
        // gain.
        assertTrue(text.contains("$6923.00"), text);
        assertTrue(text.contains("$3296.00") && text.contains("$10463.00") && text.contains("$244.00"), text);
    }

    /**
     * Same steps as ReportCalculationsTest's version but waits 500 ms.
     */
    static ReportController2 showReport(ReportType type) throws Exception {
        select("My 401K");
        view.getTable().showEmptyPanel();
        view.getSidePanel().showReport(type);
        pump(500);
        return view.getSidePanel().getCurrentController();
    }

    @Test
    void summaryCsvListsTheHoldingsAndTheCash() throws Exception {
        SummaryPage summary = (SummaryPage) showReport(ReportType.SUMMARY);
        List<String> lines = Files.readAllLines(export(summary::exportCsv, "My 401K.csv").toPath());
        assertTrue(lines.get(0).startsWith("\"Summary report\",\"My 401K\","), lines.get(0));
        // The last holdings header is the anchor: AAPL is the row after it, Cash four rows on and
        // Total five.
        int end = lines.lastIndexOf("\"Symbol\",\"Last\",\"Shares\",\"% of portfolio\",\"Value\"");
        // Last shows the buy price, 6 × 130 = 780, and 780 / 10203 = 7.6448%. Cash is 6923 / 10203
        // = 67.8526%, and 10203 = 6923 + 780 + 20 × 125.
        assertEquals("\"AAPL\",\"130.0000\",\"6.0000\",\"7.6448\",\"780.0\"", lines.get(end + 1));
        assertEquals("\"Cash\",\"\",\"0.0000\",\"67.8526\",\"6923.0\"", lines.get(end + 4));
        assertEquals("\"Total\",\"\",\"0.0000\",\"100.0\",\"10203.0\"", lines.get(end + 5));
    }

    @Test
    void gainLossCsvHoldsTheRealizedGainOfTheSale() throws Exception {
        GainLossView gainLoss = (GainLossView) showReport(ReportType.GAIN_LOSS);
        List<String> lines = Files.readAllLines(export(gainLoss::exportCsv, "My 401K.csv").toPath());
        // 4 × 180 − 10 sold against 4 × 130 plus 4 of the buy's 10 costs.
        assertEquals("\"AAPL\",\"4.0000\",\"Nov 2, 2026\",\"130.0000\",\"4.0000\",\"524.0\",\"Dec 1, 2026\","
                + "\"180.0000\",\"10.0000\",\"710.0\",\"29\",\"186.0\"", lines.get(1));
        // 186 = 710 − 524, and 29 is the days from November 2 to December 1.
        assertEquals("\"Total\",\"\",\"\",\"\",\"\",\"524.0\",\"\",\"\",\"\",\"710.0\",\"\",\"186.0\"", lines.get(3));
    }

    @Test
    void performanceCsvValuesThePortfolioOnTheReportDate() throws Exception {
        // The PRO licence is set before the report opens.
        RuntimeSettings.setRuntime(FeedSetting.APP_LICENSE, TestApp.testLicense("PRO"));
        PerformanceView performance = (PerformanceView) showReport(ReportType.PERFORMANCE);
        List<String> lines = Files.readAllLines(export(performance::exportCsv, "My 401K.csv").toPath());
        assertEquals("\"Performance for Year to date\"", lines.get(2));
        // The default range, year to date, is valued on close of December 31.
        assertTrue(lines.get(3).startsWith("\"On close\",\"Dec 31, "), lines.get(3));
        // Without price history the holdings count at their buy prices: 6923 + 780 + 2500.
        assertEquals("\"Total market value\",\"0.00\",\"10203.00\",\"10203.00\"", lines.get(4));
    }

    @Test
    void refreshAllWithTheGainLossReportOpenKeepsTheRealizedSale() throws Exception {
        // The report's inputs hold the focus, as after a click on them.
        app.getShell().forceActive();
        // The report is open before the refresh starts.
        showReport(ReportType.GAIN_LOSS);
        // After the async refresh the view is looked up again and the live quotes are applied to
        // that one, since the static view is what later code reads.
        AppAccessor.getMainWindowController().refreshAllAsync();
        view = AppAccessor.getMainWindowController().getPortfolioView("My 401K");
        quote();

        // The portfolio is read back from the database: the sale still closes 4 of the AAPL lot.
        List<TradePosition> rows = ((GainLossView) showReport(ReportType.GAIN_LOSS)).getModel().getPositions();
        // Three rows are expected, the first being the AAPL sale.
        assertEquals(3, rows.size());
        assertEquals("AAPL", rows.get(0).getSymbol3());
        // compareTo is used, so only the amount must match 186 = 710 − 524.
        assertEquals(0, new Money(186).compareTo(rows.get(0).getProfit()), rows.get(0).getProfit().toString());
    }
}
