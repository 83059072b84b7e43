package app.ui;

import com.norlanix.quotes.historical.HistoricalQuote;
import com.norlanix.quotes.historical.resources.FallbackHistoricalQuoteResource;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the daily history of each symbol in the database up to date, downloading only the days
 * after the last stored quote. A split or dividend seen on that day makes it reload the whole
 * history.
 */
public class QuoteEnsurer {
    private static final Logger LOG = LoggerFactory.getLogger(QuoteEnsurer.class);

    /**
     * How far back a symbol without stored quotes is loaded.
     */
    private static final int YEARS_OF_HISTORY = 20;

    /**
     * One lock per history table, shared by every ensurer: a purge or another ensure of the symbol
     * (from another thread, or another ensurer such as the charts') waits until the running one
     * has read and filled the table.
     */
    private static final Map<String, Object> TABLE_LOCKS = new ConcurrentHashMap<String, Object>();

    protected Database store;
    private final FallbackHistoricalQuoteResource resource = new FallbackHistoricalQuoteResource();
    private String benchmark;

    public QuoteEnsurer(Database store) {
        this.store = store;
    }

    /**
     * Downloads the symbol's missing days into its history table. Nothing is fetched when the last
     * stored quote is from today, or for a symbol that no source knew (listed in the unknowns
     * until they are purged).
     */
    public void ensure(String symbol) throws HttpException {
        synchronized (tableLock(symbol)) {
            ensureLocked(symbol);
        }
    }

    private void ensureLocked(String symbol) throws HttpException {
        UnknownTable unknowns = store.getAuxiliaryTable();
        HistoricalQuoteTable table = store.getHistoricalQuoteTable();
        Date today = DateUtil.startOfDay(new Date());
        Date maxDate;
        try {
            maxDate = table.getMaxDate(symbol);
        } catch (DataAccessException e) {
            table.createTableAndIndex(symbol);
            maxDate = null;
        }
        // Checked once the table stands: a purged unknown symbol's chart then reads no rows.
        if (unknowns.countBySymbolAndHistUnknown(symbol, true) > 0) {
            return;
        }
        if (maxDate != null && !DateUtil.isBefore(maxDate, today)) {
            return;
        }
        HistoricalQuoteHolder holder = new HistoricalQuoteHolder();
        table.forEachMostRecentQuote(symbol, holder);
        HistoricalQuote last = holder.getQuote();
        try {
            load(symbol, last);
        } catch (QuoteException e) {
            // the stored prices no longer match: reload everything
            LOG.info("Reloading the history of {}: {}", symbol, e.getMessage());
            purge(symbol);
            table.createTableAndIndex(symbol);
            load(symbol, null);
        } catch (HttpException e) {
            if (e instanceof NotFoundException) {
                SyncableRecord unknown = new SyncableRecord();
                unknown.setName(symbol);
                unknown.setEnabled(true);
                unknown.setStartDate(new Date());
                unknowns.save(unknown);
            }
            if (!isSilent()) {
                throw e;
            }
            LOG.warn("Could not update the history of {}: {}", symbol, e.getMessage());
        }
    }

    private void load(String symbol, HistoricalQuote last) throws HttpException {
        HistoricalQuoteTable table = store.getHistoricalQuoteTable();
        Date start;
        if (last != null) {
            start = last.getDate();
        } else {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.YEAR, -YEARS_OF_HISTORY);
            start = cal.getTime();
        }
        SqlTransaction standard = table.insertStandardStatement(symbol);
        SqlTransaction adjusted = table.insertAdjustedStatement(symbol);
        SqlTransaction all = table.insertAllStatement(symbol);
        standard.begin();
        adjusted.begin();
        all.begin();
        boolean done = false;
        try {
            resource.fetch(symbol, start, new Date(), new HistoricalEventFilter(standard, adjusted, all, last));
            done = true;
        } finally {
            if (done) {
                standard.commit();
                adjusted.commit();
                all.commit();
            } else {
                standard.rollback();
                adjusted.rollback();
                all.rollback();
            }
        }
        QuoteCache.removeQuote(symbol, null);
        // The dividends and splits after the stored ones come with the history: the dividend
        // look-up of the transaction dialog reads them from the database.
        DividendDao dividends = store.getDividendDao();
        SplitTable splits = store.getSplitTable();
        new YahooChartProvider().getFactory().createFetcher().fetchActions(symbol, new QuoteEventForwarder(store,
                dividends.findBySymbolAndDate(symbol, dividends.findMaxDateBySymbol(symbol)),
                splits.findBySymbolAndDate(symbol, splits.findMaxDateBySymbol(symbol))));
    }

    /**
     * Drops the symbol's stored history.
     */
    public void purge(String symbol) {
        synchronized (tableLock(symbol)) {
            QuoteCache.purgeHistoricalQuotes(symbol, store);
        }
    }

    private static Object tableLock(String symbol) {
        return TABLE_LOCKS.computeIfAbsent(HistoricalQuoteTable.sanitizeSymbol(symbol), table -> new Object());
    }

    /**
     * Remembers the benchmark symbol and loads its history in the background.
     */
    public void setBenchmark(String symbol) {
        this.benchmark = symbol;
        if (symbol == null || symbol.trim().length() == 0) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ensure(symbol);
                } catch (HttpException e) {
                    LOG.warn("Could not load the benchmark {}: {}", symbol, e.getMessage());
                }
            }
        }, "EnsureBenchmark");
        thread.start();
    }

    /**
     * Same as {@link #setBenchmark(String)}.
     */
    public void setBenchmarkSymbol(String symbol) {
        setBenchmark(symbol);
    }

    /**
     * Whether a failed download is only logged instead of thrown.
     */
    protected boolean isSilent() {
        return false;
    }
}
