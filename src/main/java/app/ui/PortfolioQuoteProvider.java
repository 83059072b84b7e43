/*
 * Produces chart data for one portfolio by walking backward in time: from a copy of the portfolio
 * as it is now, it values the holdings for each day from tomorrow back to the first listed
 * transaction's day, winding that day's transactions out of the copy after each valuation. The
 * resulting CumulativeQuoteSeries is cached, and later createChart calls only swap in or append
 * the portfolio's current summary before building the Dataset for asOf. Grouping also asks the
 * quote loader for each symbol and currency pair once, and clearChart purges exactly those
 * symbols' cached quotes.
 */
package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.base.Money;
import com.norlanix.quotes.historical.HistoricalQuote;
import com.norlanix.quotes.historical.HistoricalQuote2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.joda.time.LocalDate;

/**
 * Delivers chart data for a portfolio by replaying its transactions.
 */
public class PortfolioQuoteProvider implements ChartFactory {
    private static final Logger log = LoggerFactory.getLogger(PortfolioQuoteProvider.class);

    protected Database database;
    /**
     * The live portfolio: createSeries replays a copy of it, while createChart and lastQuoteIfHeld
     * read its current summary.
     */
    protected PortfolioModel portfolio;
    protected QuoteEnsurer quoteLoader;
    /**
     * Symbols handed to quoteLoader.ensure; the keys decide what hasChart checks and what
     * clearChart purges.
     */
    protected Map<String, Boolean> ensured;
    protected CumulativeQuoteSeries cumulativeSeries;
    protected boolean debug;

    public PortfolioQuoteProvider(Database db, PortfolioModel p) {
        this.database = db;
        this.portfolio = p;
        quoteLoader = AppAccessor.getHistoricalQuoteManager();
        ensured = new HashMap<>();
    }

    public void reset() {
        // Forces the next createChart to replay the transactions; unlike clearChart, it keeps
        // ensured and the cached quotes.
        this.cumulativeSeries = null;
    }

    @Override
    public Dataset createChart(String ticker, String key, RangePreset range, int length, Date asOf, Date from) {
        // Later calls don't replay transactions: the current summary goes in through replaceQuote,
        // or is added when that returns false, so the newest point follows the live portfolio.
        if (cumulativeSeries == null) {
            cumulativeSeries = createSeries(ticker);
        }
        else {
            HistoricalQuote last = portfolio.summarize(portfolio.isIncludeCash());
            if (last != null && !cumulativeSeries.replaceQuote(last)) {
                cumulativeSeries.add(last);
            }
        }
        return cumulativeSeries.build(asOf);
    }

    @Override
    public String resolveName(String name, String ticker) {
        return ColorUtils.formatSymbolAndName(ticker, name);
    }

    @Override
    public boolean supportsRange(RangePreset range) {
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
        cumulativeSeries = null;
        // Purges only the symbols recorded by ensureSymbol or ensurePair since the last clear.
        for (String symbol : ensured.keySet()) {
            QuoteCache.purgeHistoricalQuotes(symbol, database);
        }
        ensured.clear();
    }

    @Override
    public boolean hasChart(String ticker) {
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

    /**
     * Returns all of the portfolio's transactions.
     */
    protected List<TransactionModel> getTransactions(PortfolioModel portfolio) {
        return portfolio.getTransactionIndex().getTransactions();
    }

    protected boolean isActive(PortfolioModel portfolio) {
        return portfolio.isIncludeCash();
    }

    /**
     * Returns a copy of the portfolio with lot tracking and gain/loss disabled, for simulation.
     */
    protected PortfolioModel copyForSimulation(PortfolioModel portfolio) {
        PortfolioModel copy = portfolio.copy();
        copy.setLotTracking(false);
        copy.setGainLossEnabled(false);
        return copy;
    }

    protected CumulativeQuoteSeries createSeries(String portfolioName) {
        CumulativeQuoteSeries series = new CumulativeQuoteSeries(0, null);
        // Only this null case uses portfolioName; every other path reads the portfolio field.
        if (portfolio == null) {
            series.add(createEmptyQuote(portfolioName, new Date(), Money.zero));
            return series;
        }
        List<TransactionModel> transactions = getTransactions(portfolio);
        if (transactions.size() < 1) {
            series.add(createEmptyQuote(portfolio.getFolderName(), new Date(), Money.zero));
            return series;
        }
        // The walk works on a copied list, grouped into new per-day lists that getTransactionsOn
        // then reorders.
        transactions = TransactionList.copyTransactions(transactions);
        Map<LocalDate, List<TransactionModel>> grouped = groupByDate(transactions, portfolio.getCurrency());
        boolean active = isActive(portfolio);
        PortfolioModel copy = copyForSimulation(portfolio);
        // The first listed transaction sets the last day replayed and the amount of the fallback
        // quote.
        TransactionModel first = transactions.get(0);
        // The loop finishes once day moves back past this first transaction's day.
        LocalDate end = new LocalDate(first.getDate().getTime());
        boolean complete = false;
        // Starting at tomorrow makes the first valuation use the holdings as they stand now. If
        // the first transaction was two days ago, the loop visits tomorrow, today and the two days
        // before, four days in all.
        LocalDate day = new LocalDate().plusDays(1);
        if (debug) {
            log.debug("START PORTFOLIO-ORIG\n{}\n{}\n", new LocalDate().toString("yyyy-MM-dd"), portfolio.toString());
            log.debug("START PORTFOLIO-NEW\n{}\n{}\n", day.toString("yyyy-MM-dd"), copy.toString());
        }
        boolean isFirst = true;
        // Checked before each day, so while isContinuousSorting reports true no further days are
        // replayed, and the series may end with only the fallback quote.
        while (!complete && !AppAccessor.isContinuousSorting()) {
            List<TransactionModel> transactionsOnCursor = getTransactionsOn(day, grouped);
            // The value is taken before the day's transactions are wound back, so each quote shows
            // holdings after that day's transactions, stamped at the day's start.
            HistoricalQuote quote = copy.computeHistoricalValue(day.toDateTimeAtStartOfDay(), active);
            if (quote != null) {
                if (isFirst) {
                    // For the first valued day only, the current summary may go in ahead of that
                    // quote, as lastQuoteIfHeld decides.
                    HistoricalQuote firstQuote = lastQuoteIfHeld(quote);
                    if (firstQuote != null)
                        series.add(firstQuote);
                }
                if (debug && (transactionsOnCursor != null || isFirst)) {
                    log.debug("\n{}:{} - Start of day\n{} {}\n",
                            day.toString("yyyy-MM-dd"),
                            transactionsOnCursor == null ? "N" : transactionsOnCursor.size(),
                            copy.toString(), quote.getClose());
                }
                isFirst = false;
                series.add(quote);
            }
            if (transactionsOnCursor != null) {
                // Runs the day's list from last to first, the reverse of the order
                // getTransactionsOn gave it.
                for (int i = transactionsOnCursor.size() - 1; i >= 0; i--) {
                    TransactionModel tx = transactionsOnCursor.get(i);
                    if (debug)
                        log.debug("{}  :  {}", day.toString("yyyy-MM-dd"), tx.toString());
                    // Once the first day is passed, the copy is expected to hold no entries, as
                    // the check below logs.
                    copy.applyTransaction(tx, true);
                    if (debug)
                        log.debug("Portfolio AFTER:\n{}", copy.toString());
                }
            }
            day = day.minusDays(1);
            if (day.isBefore(end)) {
                // The walk ends either way; leftover entries are only logged.
                if (copy.getEntries().size() != 0)
                    log.warn("Portfolio out of sync with transactions. Ending portfolio is:\n{}", copy.toString());
                complete = true;
            }
        }
        if (debug)
            log.debug("END PORTFOLIO\n{}\n{}\n",
                    day.toString("yyyy-MM-dd"),
                    copy.toString());
        // No valued day at all leaves one flat quote at the first transaction's total, dated now.
        if (series.quotes.size() < 1) {
            series.add(createEmptyQuote(copy.getFolderName(), new Date(), first.getTotal2()));
        }
        return series;
    }

    /**
     * Returns the portfolio's current summary if any held security has a live quote newer than the given quote.
     */
    private HistoricalQuote lastQuoteIfHeld(HistoricalQuote firstQuote) {
        boolean inPlay = false;
        // Stops at the first symbol whose first position has a live quote newer than the given
        // quote; symbols with no positions are skipped.
        for (String ticker : portfolio.getSymbols()) {
            List<Security> positions = portfolio.findBySymbol(ticker);
            if (positions == null)
                continue;
            Security pos = positions.get(0);
            inPlay |= ChartMath.isLiveNewer(firstQuote, pos.getLiveQuote());
            if (inPlay)
                break;
        }
        // The summary uses the portfolio's include-cash flag, the same one isActive returns for
        // the daily values.
        HistoricalQuote last = inPlay ? portfolio.summarize(portfolio.isIncludeCash()) : null;
        return last;
    }

    /**
     * Returns the transactions on a given day, with splits and corporate actions moved last, then sorted.
     */
    private List<TransactionModel> getTransactionsOn(LocalDate day, Map<LocalDate, List<TransactionModel>> grouped) {
        List<TransactionModel> transactionsOnCursor = grouped.get(day);
        if (transactionsOnCursor != null) {
            moveCorpActionsLast(transactionsOnCursor);
            TransactionList.sortTransactionList(transactionsOnCursor);
        }
        return transactionsOnCursor;
    }

    /**
     * Moves splits and corporate actions to the end of the list, keeping one of each per symbol.
     */
    private void moveCorpActionsLast(List<TransactionModel> list) {
        Map<String, TransactionModel> splits = null;
        Map<String, TransactionModel> corpActions = null;
        List<TransactionModel> moving = null;
        // The maps and list are created only when the day holds a split or corporate action, so
        // ordinary days allocate nothing.
        for (TransactionModel tx : list) {
            if (tx.getType() == TransactionType2.SPLIT || tx.getType() == TransactionType2.CORP_ACTION) {
                if (splits == null) {
                    splits = new HashMap<>();
                    corpActions = new HashMap<>();
                    moving = new ArrayList<>();
                }
                String key = tx.getSymbol3();
                if (tx.getType() == TransactionType2.SPLIT) {
                    // A later split for the same symbol replaces an earlier one in the map, so
                    // only the last of each type per symbol is put back.
                    splits.put(key, tx);
                }
                if (tx.getType() == TransactionType2.CORP_ACTION) {
                    corpActions.put(key, tx);
                }
                moving.add(tx);
            }
        }
        if (moving != null) {
            // Removes every moved transaction, dropped duplicates included, then appends splits
            // before corporate actions: buy A, split A, split A, corporate action B becomes buy A,
            // the second split A, corporate action B. Order among several symbols follows HashMap
            // iteration.
            list.removeAll(moving);
            list.addAll(splits.values());
            list.addAll(corpActions.values());
        }
    }

    /**
     * Group by day
     */
    private Map<LocalDate, List<TransactionModel>>
        groupByDate(List<TransactionModel> list, Currency currency) {
        Map<LocalDate, List<TransactionModel>> grouped = new HashMap<>();
        for (TransactionModel tx : list) {
            // Keys are LocalDates in the default time zone, matching the LocalDates the backward
            // walk steps through.
            LocalDate day = new LocalDate(tx.getDate().getTime());
            List<TransactionModel> transactionsOnCursor = grouped.get(day);
            if (transactionsOnCursor == null) {
                transactionsOnCursor = new ArrayList<>();
                grouped.put(day, transactionsOnCursor);
            }
            transactionsOnCursor.add(tx);
            // Transactions without a symbol are grouped but load nothing.
            if (tx.getSymbol3() != null && !tx.getSymbol3().trim().equals("")) {
                ensureSymbol(tx.getSymbol3());
                if (!tx.getCurrency2().equals(currency)) {
                    ensurePair(tx.getCurrency2(), currency);
                }
            }
        }
        return grouped;
    }

    private HistoricalQuote createEmptyQuote(String portfolioName, Date date, Money money) {
        double value = money.toDouble();
        HistoricalQuote2 r = new HistoricalQuote2(portfolioName, date, value, value, value, value, 0, true);
        return r;
    }

    private void ensureSymbol(String symbol) {
        if (ensured.get(symbol) == null) {
            try {
                quoteLoader.ensure(symbol);
            }
            catch (HttpException khe) {
                // Marked even after a failed load, so each symbol is tried once until clearChart
                // clears the map; this log keeps the stack trace, while the pair log below keeps
                // only the message.
                log.warn("Can't ensure {}. {}", symbol, khe.getMessage(), khe);
            }
            ensured.put(symbol, true);
        }
    }

    private void ensurePair(Currency fromCurrency, Currency toCurrency) {
        String symbol = CurrencyPairs.currencyPair(fromCurrency, toCurrency);
        if (ensured.get(symbol) == null) {
            try {
                quoteLoader.ensure(symbol);
            }
            catch (HttpException khe) {
                log.warn("Can't ensure {}. {}", symbol, khe.getMessage());
            }
            ensured.put(symbol, true);
        }
    }

}
