/*
 * Runs Database against a real H2DataSource in a JUnit temporary folder, assembled the way the
 * program starts it. open builds a data source, registers the Database and a licence-text proxy in
 * RuntimeSettings, adds the given patches, then calls initialize and upgrade in that order. Every
 * data source opened is kept in opened and closed after each test; closeAll does the same
 * mid-test, so a second open in one test reads the files the first wrote. The tests cover the
 * version and seed data of a new database, a reopen that runs no migration, a hand-built
 * version-17 database, and round trips through the DAOs.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norlanix.base.Currency;
import com.norlanix.base.DataProvider;
import com.norlanix.base.Money;
import com.norlanix.quotes.historical.HistoricalQuote;

import java.io.File;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Creates, reopens and migrates the database the way ApplicationBootstrap joins it: an
 * H2DataSource on a folder, a Database registered as APP_DBUTIL, the patches, initialize and
 * upgrade. DefaultDataSeeder stands for FirstRunSetup, its subclass, which only adds two
 * settings-key writes.
 */
class DatabaseTest {

    /**
     * JUnit gives each test a new, empty folder, so every test starts with no database files,
     * while the two opens inside one test share the folder and see each other's data.
     */
    @TempDir
    File dir;

    /**
     * Every H2DataSource opened during the current test; open appends to it, and close or closeAll
     * closes each entry.
     */
    private final List<H2DataSource> opened = new ArrayList<>();

    @AfterEach
    void close() throws SQLException {
        for (H2DataSource ds : opened) {
            ds.close();
        }
    }

    /**
     * The platform manager TrialInstaller reads the default licence text from.
     */
    private static Object platformManager() {
        // A dynamic proxy that implements only LicenseSource: getLicenseText answers an empty
        // string and every other method answers null.
        return Proxy.newProxyInstance(DatabaseTest.class.getClassLoader(), new Class<?>[] { LicenseSource.class },
                (proxy, method, args) -> method.getName().equals("getLicenseText") ? "" : null);
    }

    /**
     * Each call makes a new data source on the same folder. RuntimeSettings is global, so the
     * latest Database replaces any earlier registration. The patches are added before initialize,
     * and upgrade runs after it.
     */
    private Database open(RowSet... patches) {
        H2DataSource ds = new H2DataSource(dir);
        opened.add(ds);
        Database database = new Database();
        RuntimeSettings.setRuntime(FeedSetting.APP_DBUTIL, database);
        RuntimeSettings.setRuntime(FeedSetting.APP_PLATFORM_MGR, platformManager());
        for (RowSet patch : patches) {
            database.addPatch(patch);
        }
        database.initialize(ds);
        database.upgrade();
        return database;
    }

    /**
     * The four patches in the order the bootstrap adds them; tests that need fewer patches call
     * open directly.
     */
    private Database openAsBootstrap() {
        return open(new TrialInstaller(), new DefaultDataSeeder(), new ValuesFormatMigration(),
                new PortfolioColumnsMigration());
    }

    private void closeAll() throws SQLException {
        close();
        opened.clear();
    }

    @Test
    void newDatabaseGetsSchemaVersionAndSeedData() {
        Database database = openAsBootstrap();

        // A new database ends at version 29, and migrated lists every step from 18 to 29 once, in
        // order. The list starts at 18 because creation leaves version 17, as
        // migratesFromVersion17 checks.
        assertEquals(29, database.getVersionManager().readVersion());
        assertEquals(Arrays.asList(18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29), database.migrated);
        List<?> watchlists = database.getWatchlistDao().findAll();
        // The seed data the assertions expect: three watchlists and one portfolio, named as the
        // bootstrap's default, holding a single cash-in deposit.
        assertEquals(3, watchlists.size());
        List<?> portfolios = database.getPortfolioTable().findAll();
        assertEquals(1, portfolios.size());
        PortfolioModel portfolio = (PortfolioModel) portfolios.get(0);
        assertEquals("My 401K", portfolio.getFolderName());
        List<TransactionModel> deposits = database.getPortfolioTransactionDao().findByFolderId(portfolio.getId());
        assertEquals(1, deposits.size());
        assertEquals(TransactionType2.CASH_IN, deposits.get(0).getType());
        // TrialInstaller stored the trial start with its hash.
        assertNotNull(database.getPropertyDao().getByName(FeedSetting.APP_INSTALLATION.name(), String.class).getValue());
    }

    @Test
    void reopeningKeepsDataAndRunsNoMigration() throws SQLException {
        Database first = openAsBootstrap();
        // A fourth watchlist is added to the three seeded ones before closing, so the reopen has
        // to read it back from disk.
        LotList2 extra = first.getCache().createLotList();
        extra.setFolderName("Mine");
        first.getWatchlistDao().insert(extra);
        closeAll();

        Database second = openAsBootstrap();

        // The reopen finds version 29 already stored, so no step runs and migrated stays empty.
        // The counts (4 watchlists, still 1 portfolio) show that seeding did not run again.
        assertTrue(second.migrated.isEmpty());
        assertEquals(29, second.getVersionManager().readVersion());
        assertEquals(4, second.getWatchlistDao().findAll().size());
        assertEquals(1, second.getPortfolioTable().findAll().size());
    }

    @Test
    void migratesFromVersion17() throws Exception {
        // A database as creation leaves it, before any migration step: the schema script, then
        // the schema version.
        H2DataSource ds = new H2DataSource(dir);
        opened.add(ds);
        // JdbcTemplate writes straight to the data source with no Database involved, so no patch
        // or migration runs while the schema script is applied.
        JdbcTemplate jdbc = new JdbcTemplate(ds);
        for (String statement : Row.readStatements("/db/h2-schema.sql")) {
            jdbc.execute(statement);
        }
        // Row.SCHEMA_VERSION is written as the stored version; the next check pins it at 17, the
        // point from which steps 18 to 29 run.
        jdbc.update("UPDATE db_version SET version = ?", Row.SCHEMA_VERSION);
        assertEquals(17, jdbc.queryForInt("SELECT version FROM db_version"));
        // Closed before reopening through Database, so the migration runs against the files on
        // disk.
        closeAll();

        // Migration step 22 of PortfolioColumnsMigration shows a dialog, so it is left out here.
        Database database = open(new TrialInstaller(), new DefaultDataSeeder(), new ValuesFormatMigration());

        // All twelve steps from 18 to 29 run even without PortfolioColumnsMigration, and end at
        // the same version as a new database.
        assertEquals(29, database.getVersionManager().readVersion());
        assertEquals(Arrays.asList(18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29), database.migrated);
        // Nothing is seeded into an existing database.
        assertTrue(database.getWatchlistDao().findAll().isEmpty());
        // The tables the later steps add are usable.
        DatedNamedRecord manual = new DatedNamedRecord();
        manual.setName("IBM");
        manual.setDate(new Date());
        database.getManualDao().insert(manual);
        // A count of exactly one shows that the table exists after migration and accepts an
        // insert.
        assertEquals(1, database.getManualDao().countBySymbol("IBM"));
    }

    @Test
    void portfoliosHoldingsAndTransactionsRoundTrip() {
        // No patches are added, so only initialize and upgrade run before these inserts.
        Database database = open();
        PortfolioModel portfolio = database.getCache().createPortfolioModel();
        portfolio.setFolderName("Trading");
        portfolio.setFolderDescription("test");
        portfolio.applyFundamentals(Currency.USD);
        database.getPortfolioTable().insert(portfolio);

        Security holding = database.getCache().createSecurity();
        // The portfolio's id links the holding (setId2) and the transaction (setFolderId) to it.
        holding.setId2(portfolio.getId());
        holding.setSymbol("IBM");
        holding.setSymbolName("IBM Corp");
        holding.setDateAdded(new Date());
        holding.setCurrency(Currency.USD);
        database.getHoldingTable().insert(holding);

        TransactionModel buy = database.getCache().createTransactionModel();
        buy.setFolderId(portfolio.getId());
        buy.setSymbol("IBM");
        buy.setType(TransactionType2.BUY);
        buy.setDate(new Date());
        buy.setShares(new Money(10));
        buy.setSharePrice(new Money(120));
        buy.setCurrency(Currency.USD);
        // Amount 1200 is 10 shares at 120, and total 1210 adds the 10 of costs; shares and total
        // are checked after the read-back.
        buy.setAmount(new Money(1200));
        buy.setTotal(new Money(1210));
        buy.setCosts(new Money(10));
        buy.setBrokerageId("B-1");
        database.getPortfolioTransactionDao().insert(buy);

        // Every value is read back through findById, findByParent or the brokerage-id lookup,
        // never from the objects that were inserted.
        PortfolioModel storedPortfolio = (PortfolioModel) database.getPortfolioTable().findById(portfolio.getId());
        assertEquals("Trading", storedPortfolio.getFolderName());
        List<Security> holdings = database.getHoldingTable().findByParent(portfolio.getId());
        assertEquals(1, holdings.size());
        assertEquals("IBM Corp", holdings.get(0).getName5());
        TransactionModel stored = database.getPortfolioTransactionDao().findByPortfolioAndBrokerage(portfolio.getId(), "B-1");
        assertEquals(TransactionType2.BUY, stored.getType());
        assertTrue(stored.getShares2().equalTo(new Money(10)));
        assertTrue(stored.getTotal2().equalTo(new Money(1210)));
        assertEquals(Currency.USD, stored.getCurrency2());

        // Deleting the portfolio with its dependencies also removes its transactions, as the last
        // assertion checks.
        database.getPortfolioTable().deleteWithDependencies(storedPortfolio);
        assertTrue(database.getPortfolioTransactionDao().findByFolderId(portfolio.getId()).isEmpty());
    }

    @Test
    void watchlistsItemsAlertsAndPreferencesRoundTrip() {
        Database database = open();
        LotList2 watchlist = database.getCache().createLotList();
        watchlist.setFolderName("Tech");
        database.getWatchlistDao().insert(watchlist);
        Lot item = database.getCache().createLot();
        item.setId2(watchlist.getId());
        item.setSymbol("AAPL");
        item.setProvider(DataProvider.YAHOO);
        item.setWatchStart(Money.parse("150"));
        database.getWatchlistItemDao().insert(item);

        Alert alert = database.getCache().createAlertModel();
        alert.setSymbol("AAPL");
        alert.setColumn("LAST_TRADE");
        alert.setComparator("GREATER");
        alert.setValue(Money.parse("200"));
        alert.setDateAdded(new Date());
        database.getAlertDao().insert(alert);

        // Properties are typed: one string and one integer, each read back with the matching
        // class.
        database.getPropertyDao().save(new NamedValue<String>("ui.test", "abc"));
        database.getPropertyDao().save(new NamedValue<Integer>("ui.count", 3));

        assertEquals("Tech", ((LotList2) database.getWatchlistDao().findById(watchlist.getId())).getFolderName());
        List<Lot> items = database.getWatchlistItemDao().findByParent(watchlist.getId());
        assertEquals(1, items.size());
        assertEquals("AAPL", items.get(0).getSymbol3());
        assertTrue(items.get(0).getWatchStart().equalTo(Money.parse("150")));
        Alert storedAlert = database.getAlertDao().findById(alert.getId());
        assertEquals("GREATER", storedAlert.getComparator());
        assertTrue(storedAlert.getValue().equalTo(Money.parse("200")));
        assertEquals("abc", database.getPropertyDao().getByName("ui.test", String.class).getValue());
        assertEquals(Integer.valueOf(3), database.getPropertyDao().getByName("ui.count", Integer.class).getValue());
    }

    @Test
    void quoteHistoryDividendsSplitsManualAndUnknownRoundTrip() {
        Database database = open();
        // startOfDay truncates the fixed instant to a day boundary, so the quote, dividend, split
        // and manual rows all share one date that compares equal when read back.
        Date day = DateUtil.startOfDay(new Date(1_600_000_000_000L));
        HistoricalQuoteTable history = database.getHistoricalQuoteTable();
        // Each symbol gets its own quote table, created before the first insert; the dot in this
        // symbol checks that such names still work as table names.
        history.createTableAndIndex("BRK.B");
        // The assertions read the fourth value as the close (2), the eighth as the adjusted close
        // (2.1) and the last as the volume (500).
        history.insertAllQuote("BRK.B", day, 1, 3, 0.5, 2, 1.1, 3.1, 0.6, 2.1, 500);
        HistoricalQuoteHolder holder = new HistoricalQuoteHolder();
        // forEachQuoteOnDate hands each row of that day to the holder, which keeps the quote for
        // the checks below.
        history.forEachQuoteOnDate("BRK.B", day, holder);
        HistoricalQuote quote = holder.getQuote();
        assertEquals(2.0, quote.getClose());
        assertEquals(2.1, quote.getAdjClose());
        assertEquals(500L, quote.getVolume());
        // The stored maximum date is rewrapped as a plain Date, so the comparison uses its
        // millisecond value only.
        assertEquals(day, new Date(history.getMaxDate("BRK.B").getTime()));

        Dividend dividend = new Dividend();
        dividend.setSymbol("T");
        dividend.setDate(day);
        dividend.setKind(DataProvider.YAHOO);
        dividend.setDividend(Money.parse("0.52"));
        database.getDividendDao().insert(dividend);
        // The value stored with setDividend must come back through getAmount.
        assertTrue(database.getDividendDao().findBySymbolAndDate("T", day).getAmount().equalTo(Money.parse("0.52")));

        IdentifiedEntity split = new IdentifiedEntity();
        split.setSymbol("T");
        split.setDate(day);
        split.setKind(DataProvider.YAHOO);
        split.setRatio(new Money(2));
        database.getSplitTable().insert(split);
        // The ratio stored with setRatio must come back through getValue.
        assertTrue(database.getSplitTable().findBySymbolAndDate("T", day).getValue().equalTo(new Money(2)));

        DatedNamedRecord manual = new DatedNamedRecord();
        manual.setName("FUND1");
        manual.setDate(day);
        database.getManualDao().insert(manual);
        assertEquals("FUND1", database.getManualDao().findBySymbol("FUND1").getName());

        SyncableRecord unknown = new SyncableRecord();
        unknown.setName("XYZ");
        unknown.setEnabled(true);
        unknown.setStartDate(day);
        database.getAuxiliaryTable().insert(unknown);
        // The row inserted with setEnabled(true) is counted under the flag value true and reports
        // that it is not triggered.
        assertEquals(1, database.getAuxiliaryTable().countBySymbolAndHistUnknown("XYZ", true));
        assertFalse(database.getAuxiliaryTable().findBySymbol("XYZ").isTriggered());
    }
}
