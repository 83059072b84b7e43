/*
 * Drives the program's import wizards inside the running application, started once by
 * TestApp.openApp, with a StubServer answering brokerage and quote requests through the proxy
 * setting. Each test writes its input into a new temp directory and opens a wizard without
 * blocking through open. It then sets the file on the picker's model and presses buttons by label,
 * dispatching pending display events after each press. Results are checked through the wizard's
 * state, the main window's portfolios and watchlists, direct SQL counts, and the log lines
 * appended since the wizard opened. All tests share one application and database, so several
 * compare counts before and after rather than absolute numbers.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static app.ui.TestApp.all;
import static app.ui.TestApp.find;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.brirarex.stubs.StubServer;
import com.norlanix.base.Currency;
import com.norlanix.base.Money;

/**
 * Each import job through its wizard, as its menu action opens it, on a small file the test writes,
 * or against the stand-in brokerage and quote servers started in the test.
 */
class ImportTest {

    /**
     * An SGML-form OFX statement with two buys, one dividend, two positions and a cash balance of
     * 708.50, whose security list maps each identifier to a ticker. The first buy is 10 at 80 plus
     * 4 of commission, for a total of 804.
     */
    static final String OFX = "OFXHEADER:100\nDATA:OFXSGML\nVERSION:102\nSECURITY:NONE\nENCODING:USASCII\n"
            + "CHARSET:1252\nCOMPRESSION:NONE\nOLDFILEUID:NONE\nNEWFILEUID:NONE\n\n<OFX>\n"
            + "<SIGNONMSGSRSV1><SONRS><STATUS><CODE>0<SEVERITY>INFO</STATUS><DTSERVER>20261201120000<LANGUAGE>ENG</SONRS></SIGNONMSGSRSV1>\n"
            + "<INVSTMTMSGSRSV1><INVSTMTTRNRS><TRNUID>1<STATUS><CODE>0<SEVERITY>INFO</STATUS>\n"
            + "<INVSTMTRS><DTASOF>20261201120000<CURDEF>USD<INVACCTFROM><BROKERID>example.com<ACCTID>12345</INVACCTFROM>\n"
            + "<INVTRANLIST><DTSTART>20260101<DTEND>20261201\n"
            + "<BUYSTOCK><INVBUY><INVTRAN><FITID>T1<DTTRADE>20260105</INVTRAN><SECID><UNIQUEID>459200101<UNIQUEIDTYPE>CUSIP</SECID>"
            + "<UNITS>10<UNITPRICE>80<COMMISSION>4<TOTAL>-804<SUBACCTSEC>CASH<SUBACCTFUND>CASH</INVBUY><BUYTYPE>BUY</BUYSTOCK>\n"
            + "<BUYSTOCK><INVBUY><INVTRAN><FITID>T2<DTTRADE>20260210</INVTRAN><SECID><UNIQUEID>594918104<UNIQUEIDTYPE>CUSIP</SECID>"
            + "<UNITS>5<UNITPRICE>100<COMMISSION>0<TOTAL>-500<SUBACCTSEC>CASH<SUBACCTFUND>CASH</INVBUY><BUYTYPE>BUY</BUYSTOCK>\n"
            + "<INCOME><INVTRAN><FITID>T3<DTTRADE>20260315</INVTRAN><SECID><UNIQUEID>459200101<UNIQUEIDTYPE>CUSIP</SECID>"
            + "<INCOMETYPE>DIV<TOTAL>12.50<SUBACCTSEC>CASH<SUBACCTFUND>CASH</INCOME>\n</INVTRANLIST>\n<INVPOSLIST>\n"
            + "<POSSTOCK><INVPOS><SECID><UNIQUEID>459200101<UNIQUEIDTYPE>CUSIP</SECID><HELDINACCT>CASH<POSTYPE>LONG<UNITS>10"
            + "<UNITPRICE>85<MKTVAL>850<DTPRICEASOF>20261201</INVPOS></POSSTOCK>\n"
            + "<POSSTOCK><INVPOS><SECID><UNIQUEID>594918104<UNIQUEIDTYPE>CUSIP</SECID><HELDINACCT>CASH<POSTYPE>LONG<UNITS>5"
            + "<UNITPRICE>110<MKTVAL>550<DTPRICEASOF>20261201</INVPOS></POSSTOCK>\n</INVPOSLIST>\n"
            + "<INVBAL><AVAILCASH>708.50<MARGINBALANCE>0<SHORTBALANCE>0</INVBAL>\n</INVSTMTRS></INVSTMTTRNRS></INVSTMTMSGSRSV1>\n"
            + "<SECLISTMSGSRSV1><SECLIST>\n"
            + "<STOCKINFO><SECINFO><SECID><UNIQUEID>459200101<UNIQUEIDTYPE>CUSIP</SECID><SECNAME>International Business Machines<TICKER>IBM</SECINFO></STOCKINFO>\n"
            + "<STOCKINFO><SECINFO><SECID><UNIQUEID>594918104<UNIQUEIDTYPE>CUSIP</SECID><SECNAME>Microsoft Corp<TICKER>MSFT</SECINFO></STOCKINFO>\n"
            + "</SECLIST></SECLISTMSGSRSV1>\n</OFX>\n";

    static Display display;
    static Shell shell;
    /**
     * The application log in the config directory; loggedErrors reads only what was appended after
     * logMark.
     */
    static File log;
    static StubServer server;
    /**
     * The current test's wizard, closed after the test, and logMark, the log's length when that
     * wizard opened.
     */
    WizardDialog dialog;
    long logMark;

    @BeforeAll
    static void start() throws Exception {
        shell = TestApp.openApp().getShell();
        display = shell.getDisplay();
        log = new File(System.getProperty("sme.config.dir"), "log/sme.log");
        // Port 0 lets the system pick a free port; pointAtServer reads the chosen port back.
        server = new StubServer().start(0);
        // Quote providers are reached through the program's proxy preference.
        TestApp.proxyTo(server);
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @AfterEach
    void close() {
        // A finished or cancelled wizard has a null shell, so only one that is still open gets
        // closed.
        if (dialog != null && dialog.getShell() != null) {
            dialog.close();
        }
    }

    @Test
    void ofxFileLoadsForPreviewWithoutWritingToTheDatabase() throws Exception {
        // The inner wizard is kept so the test can read its import state after the dialog moves
        // on.
        OfxImportWizard wizard = new OfxImportWizard(AppAccessor.getDbUtil());
        open(new OfxImportWizard3(new ImportOfxAction(), shell, wizard));
        choose(write("statement.ofx", OFX));
        press("Next");

        // error() supplies the page's message if the page did not advance.
        assertTrue(dialog.getCurrentPage() instanceof OfxImportLoadedPage, error());
        PortfolioModel imported = wizard.importState.getImportedPortfolio();
        // The two positions become two holdings, the balance becomes cash of 708.50, and there are
        // three transactions; the first buy has amount 800 and total 804.
        assertEquals(2, imported.getEntries().size());
        for (Security holding : imported.getEntries()) {
            assertEquals(Currency.USD, holding.getCurrency());
        }
        assertEquals(0, new Money(708.5).compareTo(imported.getCash()));
        List<TransactionModel> transactions = imported.getTransactionIndex().getTransactions();
        assertEquals(3, transactions.size());
        assertEquals("IBM", transactions.get(0).getSymbol3());
        assertEquals(0, new Money(800).compareTo(transactions.get(0).getAmount2()));
        assertEquals(0, new Money(804).compareTo(transactions.get(0).getTotal2()));
        // Loading for the preview writes nothing.
        assertEquals(0, count("portfolio_items"));
        assertEquals(1, count("portfolios"));
        assertEquals(List.of(), loggedErrors());
    }

    @Test
    void aFileThatIsNotOfxIsReportedAsSuch() throws Exception {
        open(new OfxImportWizard3(new ImportOfxAction(), shell, new OfxImportWizard(AppAccessor.getDbUtil())));
        choose(write("notes.txt", "Date,Symbol\n2026-01-05,IBM\n"));
        press("Next");

        assertTrue(dialog.getCurrentPage() instanceof OfxFileImportPage);
        // The wizard stays on the file page, and its error message starts with the text for
        // unreadable OFX data.
        assertTrue(error().startsWith("Could not read the OFX data."), error());
    }

    @Test
    void qifImportCountsTheTransactionsAndTheIgnoredOnes() throws Exception {
        QifImportWizard wizard = new QifImportWizard();
        open(new QifImportWizard2(new ImportQifAction(), shell, wizard));
        // Three records: a buy of 10 at 80 with 4 of commission and a total of 804, a dividend of
        // 12.50, and an unknown action.
        choose(write("account.qif", "!Type:Invst\nD01/05/2026\nNBuy\nYIBM\nI80\nQ10\nO4\nT804\n^\n"
                + "D03/15/2026\nNDiv\nYIBM\nT12.50\n^\nD04/01/2026\nNDance\nYIBM\nT1\n^\n"));
        press("Next");
        press("Accept All");
        press("Next");

        List<String> stats = labels();
        // The second and third CLabels hold the counts: 2 transactions read and 1 ignored.
        assertEquals("2", stats.get(1), stats.toString());
        assertEquals("1", stats.get(2), stats.toString());
        assertFinishAddsTheBuyAndTheDividend();
    }

    @Test
    void csvExportedForImportReadsBackToTheSameTransactions() throws Exception {
        // Both transactions are only built here, never inserted; they reach the import through the
        // CSV file alone.
        PortfolioModel portfolio = AppAccessor.getMainWindowController().getPortfolioModel("My 401K");
        TransactionModel buy = portfolio.getDataSource().getCache().createTransactionModel();
        buy.setType(TransactionType2.BUY);
        buy.setDate(new GregorianCalendar(2026, 0, 5).getTime());
        buy.setSymbol("IBM");
        buy.setSymbolName("International Business Machines");
        buy.setShares(new Money(10));
        buy.setSharePrice(new Money(80));
        buy.setCosts(new Money(4));
        buy.setFees(Money.zero);
        buy.setCurrency(Currency.USD);
        buy.setCashAffected(true);
        buy.setAmount(new Money(800));
        buy.setTotal(new Money(804));
        buy.setComment("first");
        buy.setBrokerageId("T1");
        TransactionModel dividend = portfolio.getDataSource().getCache().createTransactionModel();
        dividend.setType(TransactionType2.DIVIDEND);
        dividend.setDate(new GregorianCalendar(2026, 2, 15).getTime());
        dividend.setSymbol("IBM");
        dividend.setCurrency(Currency.USD);
        dividend.setCashAffected(true);
        dividend.setAmount(new Money(12.5));
        dividend.setTotal(new Money(12.5));
        dividend.setDivPerShare(new Money(1.25));
        dividend.setDivSharesAffected(new Money(10));
        // Written as the transactions report's CSV export writes its columns for import.
        TransactionColumnFactory2 columns = new TransactionColumnFactory2();
        columns.setColumnConfig(portfolio);
        TransactionsTable export = new TransactionsTable(null, List.of(buy, dividend), null, columns);
        // Creates the file in a new temp directory; the FileWriter below then fills it.
        File file = write("transactions.csv", "");
        try (FileWriter writer = new FileWriter(file)) {
            // Only the TRANSACTIONS_IMPORTS column group is written, the same group that getRows
            // was given.
            export.writeTable(writer, export.getRows(ColumnGroup.TRANSACTIONS_IMPORTS), new CsvOptions(),
                    ColumnGroup.TRANSACTIONS_IMPORTS, false);
        }

        CsvImportWizard wizard = new CsvImportWizard();
        open(new CsvImportWizard2(new ImportCsvAction(), shell, wizard));
        choose(file);
        press("Next");
        press("Accept All");
        press("Next");

        assertEquals("2", labels().get(1));
        // The parsed items, in file order, are compared field by field with the models that were
        // written, with Money values compared by compareTo.
        List<ImportedPortfolioTransaction> items = wizard.aSettings.getHolder().getItems();
        for (int i = 0; i < 2; i++) {
            TransactionModel sent = List.of(buy, dividend).get(i);
            ImportedPortfolioTransaction read = items.get(i);
            assertEquals(sent.getType(), read.getType());
            assertEquals(sent.getDate(), read.getDate());
            assertEquals(sent.getSymbol3(), read.getSymbol3());
            assertEquals(sent.getName5(), read.getName5());
            assertEquals(0, sent.getShares2().compareTo(read.getShares2()));
            assertEquals(0, sent.getCosts2().compareTo(read.getCosts2()));
            assertEquals(0, sent.getAmount2().compareTo(read.getAmount2()));
            assertEquals(0, sent.getTotal2().compareTo(read.getTotal2()));
            assertEquals(sent.getCurrency2(), read.getCurrency2());
            assertEquals(sent.getComment2(), read.getComment2());
            assertEquals(sent.getBrokerageId(), read.getBrokerageId());
        }
        // The dividend per share of 1.25 is 12.5 over 10 shares, checked on the second item.
        assertEquals(0, new Money(1.25).compareTo(items.get(1).getDivPerShare()));
        assertFinishAddsTheBuyAndTheDividend();
    }

    @Test
    void brokerageImportMakesAPortfolioOfTheAccount() throws Exception {
        OfxImportWizard2 wizard = openBrokerageAccounts();
        // Check boxes are found by the SWT.CHECK style bit. Selecting one and firing Selection
        // marks that account for import.
        Button account = all(dialog.getShell(), Button.class, new ArrayList<>()).stream()
                .filter(b -> (b.getStyle() & SWT.CHECK) != 0).findFirst().get();
        account.setSelection(true);
        account.notifyListeners(SWT.Selection, new Event());
        press("Next");
        // The transaction count is taken before Finish, to compare with the rows stored for the
        // new portfolio afterwards.
        PortfolioModel loaded = wizard.importSession.getAccounts().get(0).getConnectionSettings();
        int transactions = loaded.getTransactionIndex().getTransactions().size();
        press("Finish");

        // A null shell means Finish closed the wizard; if it did not, the message is shown.
        assertNull(dialog.getShell(), "the wizard stays open");
        // The new portfolio is looked up by the loaded portfolio's folder name. It must carry the
        // account number, some holdings, the same cash, and every loaded transaction as a stored
        // row.
        PortfolioModel portfolio = AppAccessor.getMainWindowController().getPortfolioModel(loaded.getFolderName());
        assertEquals(wizard.importSession.getAccounts().get(0).getAccountNumber(), portfolio.getOfxAccountNo());
        assertTrue(portfolio.getEntries().size() > 0);
        assertEquals(0, loaded.getCash().compareTo(portfolio.getCash()));
        assertEquals(transactions, count("portfolio_transactions WHERE portfolio_id = " + portfolio.getId()));
        assertEquals(List.of(), loggedErrors());
    }

    @Test
    void backToTheLoginAndNextAgainLeavesOneLiveCheckBoxPerAccount() throws Exception {
        OfxImportWizard2 wizard = openBrokerageAccounts();
        press("< Back");
        // Back on the login page the password is typed again, so the next step reads the accounts again.
        all(dialog.getShell(), Text.class, new ArrayList<>()).get(2).setText(StubServer.DEFAULT_OFX_PASSWORD);
        press("Next");

        List<Button> checks = all(dialog.getShell(), Button.class, new ArrayList<>()).stream()
                .filter(b -> (b.getStyle() & SWT.CHECK) != 0).toList();
        // There must be one check box per account, so the second visit leaves none over from the
        // first.
        assertEquals(wizard.importSession.getAccounts().size(), checks.size());
        checks.get(0).setSelection(true);
        checks.get(0).notifyListeners(SWT.Selection, new Event());
        // The selected box has to act on the current account list.
        assertTrue(wizard.importSession.getAccounts().get(0).isCanImport());
    }

    /** The brokerage import wizard, logged in at the stand-in with its first institution, on its accounts page. */
    private OfxImportWizard2 openBrokerageAccounts() throws Exception {
        OfxImportWizard2 wizard = new OfxImportWizard2(AppAccessor.getDbUtil());
        // The first institution's OFX URL is pointed at the local server before the wizard opens.
        pointAtServer(wizard.importSession.getDataStore().getInstitutionDataList().get(0));
        open(new BrokerageImportWizard(new ImportBrokerageAction(), shell, wizard));
        Combo institutions = find(dialog.getShell(), Combo.class);
        institutions.select(0);
        institutions.notifyListeners(SWT.Selection, new Event());
        // Text fields are used by index: the second takes the user and the third the password, the
        // same order the other helpers rely on.
        List<Text> fields = all(dialog.getShell(), Text.class, new ArrayList<>());
        fields.get(1).setText(StubServer.DEFAULT_OFX_USER);
        fields.get(2).setText(StubServer.DEFAULT_OFX_PASSWORD);
        press("Next");
        return wizard;
    }

    @Test
    void brokerUpdateAddsOnlyTheNewTransactions() throws Exception {
        PortfolioModel portfolio = AppAccessor.getMainWindowController().getPortfolioModel("My 401K");
        // The account fields that the Broker Update action reads.
        portfolio.setOfxAccountNo("68288716");
        portfolio.setOfxFinInstId("99999");
        portfolio.setOfxUsername(StubServer.DEFAULT_OFX_USER);
        // Broker Update runs from the portfolio's page.
        AppAccessor.getMainWindowController().activateRow(portfolio);
        int before = count("portfolio_transactions WHERE portfolio_id = " + portfolio.getId());
        int loaded = update(portfolio);
        // The first update stores loaded rows. The second finds nothing new, so it returns 0 and
        // the stored count stays the same.
        assertTrue(loaded > 0);
        assertEquals(before + loaded, count("portfolio_transactions WHERE portfolio_id = " + portfolio.getId()));

        assertEquals(0, update(portfolio));
        assertEquals(before + loaded, count("portfolio_transactions WHERE portfolio_id = " + portfolio.getId()));
        assertEquals(List.of(), loggedErrors());
    }

    /** Seeds the update wizard as the portfolio's Broker Update action does, and finishes it. */
    int update(PortfolioModel portfolio) throws Exception {
        UpdateWizard wizard = new UpdateWizard(AppAccessor.getDbUtil(), portfolio);
        wizard.getFlow().setAccountNumber(portfolio.getOfxAccountNo());
        wizard.getFlow().setUsername(portfolio.getOfxUsername());
        wizard.getFlow().setInstitutionData(wizard.getFlow().getDataStore().getInstitutionData(portfolio.getOfxFinInstId()));
        wizard.getFlow().computeDaysSpan(portfolio.getOfxLastImportTime());
        pointAtServer(wizard.getFlow().getInstitutionData());
        open(new OfxWizardDialog(new PortfolioBrokerUpdateAction(), shell, wizard));
        all(dialog.getShell(), Text.class, new ArrayList<>()).get(2).setText(StubServer.DEFAULT_OFX_PASSWORD);
        press("Next");
        // The count is read after Next, when the flow holds the downloaded portfolio, and before
        // Finish stores it.
        int loaded = wizard.getFlow().getImportedPortfolio().getTransactionIndex().getTransactions().size();
        press("Finish");
        assertNull(dialog.getShell(), "the wizard stays open");
        return loaded;
    }

    /**
     * Replaces the institution's OFX URL with the local server's, on the port it was started on.
     */
    static void pointAtServer(Object institution) throws Exception {
        ((SmeInstitutionData) institution).setOFXURL(new java.net.URL("http://localhost:" + server.getPort() + "/ofx"));
    }

    @Test
    void watchlistCsvAddsItsSymbolsToTheChosenWatchlist() throws Exception {
        String target = importWatchlist("Symbol,Name\nIBM,International Business Machines\nMSFT,Microsoft\n");

        LotList2 watchlist = AppAccessor.getMainWindowController().getQuoteSet().getWatchlists().stream()
                .filter(w -> w.getName4().equals(target)).findFirst().get();
        assertTrue(watchlist.containsSymbol("IBM") && watchlist.containsSymbol("MSFT"));
        // SQL confirms that both rows were stored for that watchlist, not only added in memory.
        assertEquals(2, count("watchlist_items WHERE symbol IN ('IBM', 'MSFT') AND watchlist_id = " + watchlist.getId()));
        assertEquals(List.of(), loggedErrors());
    }

    @Test
    void historyIsFetchedForTheImportedSymbols() throws Exception {
        importWatchlist("Symbol\nXOM\n");

        int quotes = 0;
        // Checks every 500 ms for up to 30 seconds, because history arrives in the background; the
        // loop stops at the first non-zero count.
        for (long end = System.currentTimeMillis() + 30000; quotes == 0 && System.currentTimeMillis() < end;) {
            Thread.sleep(500);
            try {
                quotes = AppAccessor.getDbUtil().getHistoricalQuoteTable().countQuotesInDateRange("XOM", new Date(0), new Date());
            } catch (RuntimeException noTableYet) {
                // The symbol's table is made when its history arrives.
            }
        }
        assertTrue(quotes > 0);
    }

    /** Imports the symbols into the first watchlist on the finish page and returns its name. */
    String importWatchlist(String csv) throws Exception {
        open(new ImportWatchlistWizard(new ImportWatchlistCsvAction(), shell, new WatchlistImportAction()));
        choose(write("symbols.csv", csv));
        press("Next");
        // The first row of the finish page's table is the target; its text is returned so the
        // watchlist can be found afterwards.
        Table targets = find(dialog.getShell(), Table.class);
        targets.setSelection(0);
        targets.notifyListeners(SWT.Selection, new Event());
        String target = targets.getItem(0).getText();
        press("Finish");
        assertNull(dialog.getShell(), "the wizard stays open");
        return target;
    }

    /** The errors the import's classes logged since the wizard opened. */
    List<String> loggedErrors() throws Exception {
        List<String> errors = new ArrayList<>();
        byte[] bytes = Files.readAllBytes(log.toPath());
        // Decodes only the bytes after logMark, so errors from earlier wizards are not counted.
        for (String line : new String(bytes, (int) logMark, bytes.length - (int) logMark).split("\n")) {
            // Only ERROR lines from app.ui classes whose names start with one of the listed import
            // prefixes are counted.
            if (line.matches(".* ERROR app\\.ui\\.(Ofx|Qif|Csv|Import|SmeV|Watchlist|FileLoad).*")) {
                errors.add(line);
            }
        }
        return errors;
    }

    /**
     * Finishes into the seeded portfolio: a buy of 10 IBM for 804 and a dividend of 12.50 make a
     * holding, two stored transactions and the cash that follows.
     */
    void assertFinishAddsTheBuyAndTheDividend() throws Exception {
        PortfolioModel portfolio = AppAccessor.getMainWindowController().getPortfolioModel("My 401K");
        Money cash = portfolio.getCash();
        // findBySymbol can return null when no lot exists yet, which counts as zero lots.
        int shares = portfolio.findBySymbol("IBM") == null ? 0 : portfolio.findBySymbol("IBM").size();
        int stored = count("portfolio_transactions");
        Table targets = find(dialog.getShell(), Table.class);
        targets.setSelection(0);
        targets.notifyListeners(SWT.Selection, new Event());
        press("Finish");

        assertNull(dialog.getShell(), "the wizard stays open");
        // Expected cash is the earlier cash minus 804 for the buy plus 12.50 for the dividend:
        // 1000 becomes 208.50.
        assertEquals(0, cash.subtract(new Money(804)).add(new Money(12.5)).compareTo(portfolio.getCash()));
        // One more lot for the symbol and two more stored transactions; the unknown action adds
        // nothing.
        assertEquals(shares + 1, portfolio.findBySymbol("IBM").size());
        assertEquals(stored + 2, count("portfolio_transactions"));
        assertEquals(List.of(), loggedErrors());
    }

    void open(WizardDialog wizardDialog) {
        // logMark is taken before open, so loggedErrors covers everything the wizard logs.
        logMark = log.length();
        dialog = wizardDialog;
        dialog.setBlockOnOpen(false);
        dialog.open();
    }

    /** What the file picker's browse button passes on once a file is chosen. */
    void choose(File file) {
        // Sets the file on the picker's model directly and skips the native file dialog.
        find(dialog.getShell(), FilePicker.class).model.setFile(file);
    }

    void press(String label) {
        for (Button b : all(dialog.getShell(), Button.class, new ArrayList<>())) {
            // Labels are matched after the & mnemonic markers are removed, and by prefix, so
            // "Next" also matches the wizard's "Next >".
            if (b.getText().replace("&", "").startsWith(label)) {
                // Pressing a disabled button fails the test and reports the page's error message.
                assertTrue(b.isEnabled(), label + " is disabled: " + error());
                b.notifyListeners(SWT.Selection, new Event());
                // Dispatches pending events until the queue is empty, so the press has taken
                // effect before the next step.
                while (display.readAndDispatch()) {
                }
                return;
            }
        }
        // Fails the test when no button matches.
        throw new AssertionError("no button " + label);
    }

    String error() {
        // Assumes the current page is a WizardPage.
        return ((WizardPage) dialog.getCurrentPage()).getErrorMessage();
    }

    List<String> labels() {
        List<String> texts = new ArrayList<>();
        for (CLabel l : all(dialog.getShell(), CLabel.class, new ArrayList<>())) {
            texts.add(l.getText());
        }
        return texts;
    }

    static File write(String name, String text) throws Exception {
        // Each call makes a new temp directory, so file names never clash between calls.
        File file = new File(Files.createTempDirectory("pm-import").toFile(), name);
        Files.writeString(file.toPath(), text);
        return file;
    }

    /**
     * The argument is pasted straight into the SQL, which lets callers append a WHERE clause after
     * the table name.
     */
    static int count(String table) throws Exception {
        try (java.sql.Connection c = AppAccessor.getDbUtil().getDataSource().getConnection();
                java.sql.ResultSet r = c.createStatement().executeQuery("SELECT count(*) FROM " + table)) {
            r.next();
            return r.getInt(1);
        }
    }

    @Test
    void anImportedHoldingGetsItsLiveQuote() throws Exception {
        open(new QifImportWizard2(new ImportQifAction(), shell, new QifImportWizard()));
        // A buy of 10 at 50, for a total of 500, of a symbol the portfolio did not hold before.
        choose(write("ko.qif", "!Type:Invst\nD01/05/2026\nNBuy\nYKO\nI50\nQ10\nO0\nT500\n^\n"));
        press("Next");
        press("Accept All");
        press("Next");
        Table targets = find(dialog.getShell(), Table.class);
        targets.setSelection(0);
        targets.notifyListeners(SWT.Selection, new Event());
        press("Finish");

        // As after a buy through the dialog, the new symbol's quote comes without Refresh all.
        Security ko = AppAccessor.getMainWindowController().getPortfolioModel("My 401K").findBySymbol("KO").get(0);
        // Dispatches events for up to 20 seconds until the live quote arrives; the assertion below
        // reports the case where it never does.
        TestApp.pump(() -> ko.getLiveQuote() != null && ko.getLiveQuote().hasLiveQuote(), 20000);
        assertTrue(ko.getLiveQuote() != null && ko.getLiveQuote().hasLiveQuote(), "KO has no live quote");
        assertEquals(List.of(), loggedErrors());
    }

    @Test
    void ofxFileWithHoldingsAndTransactionsStoresTheBuyPrices() throws Exception {
        open(new OfxImportWizard3(new ImportOfxAction(), shell, new OfxImportWizard(AppAccessor.getDbUtil())));
        choose(write("statement.ofx", OFX));
        press("Next");
        // The file's cash is not what its transactions leave: the notice of the correction is answered.
        TestApp.whenOpen(BaseDialog.class, notice -> TestApp.press(notice, Messages.get("import.ofx.wiz.finishimport")));
        press("Finish");
        TestApp.stopPolls();

        assertNull(dialog.getShell(), "the wizard stays open");
        // The portfolio's name joins the statement's account id and broker id.
        PortfolioModel portfolio = AppAccessor.getMainWindowController().getPortfolioModel("12345@example.com");
        List<String> lots = new ArrayList<>();
        for (Security lot : AppAccessor.getDbUtil().getHoldingTable().findByParent(portfolio.getId())) {
            lots.add(lot.getSymbol3() + " " + lot.getShares().toDouble() + " at " + lot.getBuyPrice().toDouble());
        }
        // The buy prices come from the transactions (80 and 100), not from the positions' prices
        // (85 and 110).
        assertEquals(List.of("IBM 10.0 at 80.0", "MSFT 5.0 at 100.0"), lots);
        assertEquals(List.of(), loggedErrors());
    }

    @Test
    void brokerUpdatePageShowsTheLastImport() throws Exception {
        PortfolioModel portfolio = AppAccessor.getMainWindowController().getPortfolioModel("My 401K");
        portfolio.setOfxAccountNo("68288716");
        // Before the stand-in account opened, so a later update still loads its whole history.
        Date lastImport = new GregorianCalendar(2020, 0, 6, 9, 30).getTime();
        portfolio.setOfxLastImportTime(lastImport);
        List<String> texts = new ArrayList<>();
        // Registered before run: the handler collects every label of the login dialog and closes
        // the dialog, so that the action returns.
        TestApp.whenOpen(OfxWizardDialog.class, login -> {
            all(login, Label.class, new ArrayList<>()).forEach(label -> texts.add(label.getText()));
            login.close();
        });
        PortfolioBrokerUpdateAction action = new PortfolioBrokerUpdateAction();
        action.setTarget(AppAccessor.getMainWindowController().getPortfolioView("My 401K"));
        action.run();
        TestApp.stopPolls();

        // The label after "Last updated:" shows the stored last-import time in ColorUtils'
        // date-time format.
        assertEquals(ColorUtils.formatDateTime(lastImport), texts.get(texts.indexOf("Last updated:") + 1));
    }
}
