/*
 * Serves chart data for a portfolio by replaying its stored transactions forward one day at a
 * time, from the day of the first listed transaction up to today, valuing a separate portfolio
 * model after each day. createSeries groups the transactions by day offset and, on the way, asks
 * the quote loader to fetch history for every symbol and currency pair involved, remembering each
 * in ensured. createChart builds that series once and caches it, then builds a Dataset for each
 * asOf; clearChart drops the cache, purges the cached quotes of the portfolio's transaction
 * symbols and forgets the ensured set.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;
import com.norlanix.quotes.historical.HistoricalQuote;
import com.norlanix.quotes.historical.HistoricalQuote2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class HistoricalQuoteProvider implements ChartFactory {
    private static final Logger log = LoggerFactory.getLogger(HistoricalQuoteProvider.class);

    private static final ThreadLocalSimpleDateFormat DATE_FORMAT = new ThreadLocalSimpleDateFormat("yyyy-MM-dd");
    protected Database database;
    protected QuoteEnsurer quoteLoader;
    /**
     * Symbols already passed to quoteLoader.ensure, each mapped to true; hasChart reads the keys
     * and clearChart empties the map.
     */
    protected Map<String, Boolean> ensured;
    /**
     * Series built by the first createChart call, reused until clearChart sets it back to null.
     */
    protected DatasetBuilder series;
    protected boolean verbose;    // Enables detailed debug logging

    @Override
    public Dataset createChart(String ticker, String colorCoding, RangePreset range, int width, Date asOf, Date from) {
        // Only the first call's ticker is used; later calls, whatever their ticker, build a
        // Dataset from the cached series, and no parameter besides asOf is read.
        if (series == null) {
            series = createSeries(ticker);
        }
        return series.build(asOf);
    }

    @Override
    public String resolveName(String name, String ticker) {
        return ColorUtils.formatSymbolAndName(ticker, name);
    }

    @Override
    public boolean supportsRange(RangePreset range) {
        // The one- and five-day presets return false and every other preset true; createSeries
        // yields at most one quote per day.
        switch (range) {
            case DAY_1:
            case DAY_5:
                return false;
            default:
                return true;
        }
    }

    @Override
    public void clearChart(String ticker) {
        series = null;
        // Purge symbols with transactions.
        PortfolioModel portfolio = findPortfolio(ticker);
        // The purge covers the symbols of the portfolio's transactions as found in the database,
        // not the keys of ensured.
        for (String symbol : database.getPortfolioTransactionDao().findSymbolsByPortfolioId(portfolio.getId())) {
            QuoteCache.purgeHistoricalQuotes(symbol, database);
        }
        ensured.clear();
    }

    @Override
    public boolean hasChart(String ticker) {
        // True as soon as one ensured symbol has cached quote records, false when nothing has been
        // ensured yet.
        for (String symbol : ensured.keySet()) {
            if (QuoteCache.hasRecords(symbol, database))
                return true;
        }
        return false;
    }

    @Override
    public String findKey(String ticker) {
        return "Some historical quotes used in the chart for " + ticker + " were imported manually.";
    }

    //----------------------- Implementation

    protected PortfolioModel findPortfolio(String ticker) {
        return (PortfolioModel)database.getPortfolioTable().findByName(ticker);
    }

    /**
     * Returns the transactions of the portfolio.
     */
    protected List<TransactionModel> getTransactions(PortfolioModel portfolio) {
        return database.getPortfolioTransactionDao().findByFolderId(portfolio.getId());
    }

    protected boolean isActive(PortfolioModel portfolio) {
        return portfolio.isIncludeCash();
    }

    protected DailyQuoteSeries createSeries(String portfolioName) {
        DailyQuoteSeries series = new DailyQuoteSeries(0, null);
        PortfolioModel portfolio = findPortfolio(portfolioName);
        // With no portfolio of that name, or no transactions below, the chart shows one flat zero
        // quote dated now.
        if (portfolio == null) {
            series.add(createEmptyQuote(portfolioName, new Date(), Money.zero));
            return series;
        }
        List<TransactionModel> transactions = getTransactions(portfolio);
        series.setTransactions(transactions);
        if (transactions.size() < 1) {
            series.add(createEmptyQuote(portfolio.getFolderName(), new Date(), Money.zero));
            return series;
        }
        TransactionModel first = transactions.get(0);
        // The first transaction in the returned list fixes the start day; the grouping keys are
        // day offsets from it.
        Date startDate = DateUtil.startOfDay(first.getDate());
        LocalDate start = new LocalDate(startDate.getTime());
        Map<Integer, List<TransactionModel>> grouped = groupByDay(transactions, start, portfolio.getCurrency());
        boolean active = isActive(portfolio);
        // Transactions are processed into a new model from the cache, set to the portfolio's
        // currency and name with lot tracking off, so the portfolio itself isn't changed.
        PortfolioModel copy = database.getCache().createPortfolioModel();
        copy.applyFundamentals(portfolio.getCurrency());
        copy.setFolderName(portfolio.getFolderName());
        copy.setLotTracking(false);
        series.setPortfolio(copy);
        Calendar cursor = Calendar.getInstance();
        cursor.setTime(startDate);
        Date end = DateUtil.today();
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(end);
        // A first transaction dated after today leaves no day to walk, so the series gets one flat
        // quote at that transaction's amount.
        if (!DateUtil.isOnOrBefore(cursor, endCal)) {
            series.add(createEmptyQuote(copy.getFolderName(), startDate, first.getAmount2()));
            return series;
        }
        // Each day applies its transactions before valuing the model, so a quote covers everything
        // up to that day. With a start two days before today, at most two quotes are made and
        // today's pass only processes transactions.
        while (DateUtil.isOnOrBefore(cursor, endCal)) {
            List<TransactionModel> transactionsOnCursor = getDayTransactions(start, cursor, grouped, copy);
            if (transactionsOnCursor != null) {
                for (TransactionModel transaction : transactionsOnCursor) {
                    if (transaction.getSymbol3().equals("FDM")) {
                        log.debug("Sym:{}; Date:{}", transactionsOnCursor.get(0).getSymbol3(), cursor.getTime());
                    }
                    copy.processTransaction(transaction);
                }
            }
            // No historical quote is computed for the last day
            if (!DateUtil.isSameDay(cursor, endCal)) {
                HistoricalQuote quote = copy.computeHistoricalValue(new DateTime(cursor.getTimeInMillis()), active);
                if (quote != null) {
                    if (verbose && transactionsOnCursor != null)
                        log.debug("\n{}:{}\n{} {}\n",
                            DATE_FORMAT.get().format(cursor.getTime()),
                            transactionsOnCursor == null ? "N" : transactionsOnCursor.size(),
                            copy.toString(), quote.getClose());
                    series.add(quote);
                }
            }
            cursor.add(Calendar.DATE, 1);
        }
        if (verbose)
            log.debug("\n{}\n{} {}\n", DATE_FORMAT.get().format(cursor.getTime()), copy.toString());
        // If every day's value came back null, one flat quote at the first transaction's amount
        // keeps the series from being empty.
        if (series.quotes.size() < 1) {
            series.add(createEmptyQuote(copy.getFolderName(), startDate, first.getAmount2()));
        }
        return series;
    }

    private HistoricalQuote createEmptyQuote(String portfolioName, Date date, Money money) {
        double value = money.toDouble();
        // Open, high, low and close all equal the amount and volume is zero, so the price and
        // close ranges shrink to a single value.
        return new HistoricalQuote2(portfolioName, date, value, value, value, value, 0, true);
    }

    protected Map<Integer, List<TransactionModel>> groupByDay(List<TransactionModel> transactions, LocalDate start, Currency baseCurrency) {
        Map<Integer, List<TransactionModel>> transactionsByCalendar = new HashMap<>();
        int index = 0;
        for (TransactionModel tx : transactions) {
            // The key is the whole-day offset from start: a transaction two days after start gets
            // key 2, and one before start gets a negative key.
            int next = dayIndex(start, tx.getDate().getTime());
            if (next != index) {
                index = next;
            }
            List<TransactionModel> transactionsOnCursor = transactionsByCalendar.get(index);
            if (transactionsOnCursor == null) {
                transactionsOnCursor = new ArrayList<>();
                transactionsByCalendar.put(index, transactionsOnCursor);
            }
            transactionsOnCursor.add(tx);
            if (tx.getSymbol3() != null && !tx.getSymbol3().trim().equals("")) {
                ensureSymbol(tx.getSymbol3());
                if (!tx.getCurrency2().equals(baseCurrency)) {
                    ensurePair(tx.getCurrency2(), baseCurrency);
                }
            }
        }
        return transactionsByCalendar;
    }

    protected int dayIndex(LocalDate start, long time) {
        // Both times become LocalDates in the default time zone, so the offset counts calendar
        // days and ignores the time of day.
        Days counter = Days.daysBetween(start, new LocalDate(time));
        return counter.getDays();
    }

    /**
     * Returns the sorted transactions of the calendar's day, or null if there are none.
     */
    protected List<TransactionModel> getDayTransactions(LocalDate start, Calendar calendar, Map<Integer, List<TransactionModel>> grouped, PortfolioModel portfolio) {
        List<TransactionModel> transactionsOnCursor = grouped.get(dayIndex(start, calendar.getTimeInMillis()));
        if (transactionsOnCursor != null) {
            // Sorts the list held in the map in place, so the stored list itself is reordered.
            Collections.sort(transactionsOnCursor, new TransactionDateComparator());
        }
        return transactionsOnCursor;
    }

    private void ensureSymbol(String symbol) {
        if (ensured.get(symbol) == null) {
            try {
                quoteLoader.ensure(symbol);
            } catch (HttpException khe) {
                log.warn("Can't ensure " + symbol, khe);
            }
            // Marked even when loading fails, so a symbol is tried at most once until clearChart
            // clears the map.
            ensured.put(symbol, true);
        }
    }

    private void ensurePair(Currency transaction, Currency baseCurrency) {
        String symbol = CurrencyPairs.currencyPair(transaction, baseCurrency);
        if (ensured.get(symbol) == null) {
            try {
                quoteLoader.ensure(symbol);
            } catch (HttpException khe) {
                log.warn("Can't ensure " + symbol, khe);
            }
            ensured.put(symbol, true);
        }
    }

}
