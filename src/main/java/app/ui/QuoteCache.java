package app.ui;

import com.norlanix.base.Currency;
import com.norlanix.quotes.historical.HistoricalQuote;
import com.norlanix.quotes.historical.HistoricalQuote2;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Daily quotes read from the history tables of the database, kept in memory per symbol and date
 * (or per symbol and a label such as "YTD"). A symbol without a history table has no quotes.
 * QuoteCacheClearTask clears the memory once a day.
 */
public class QuoteCache {

    private static final Map<String, HistoricalQuote> cache = new ConcurrentHashMap<String, HistoricalQuote>();

    /**
     * Marks a lookup that found nothing, since the map holds no nulls.
     */
    private static final HistoricalQuote NONE = new HistoricalQuote2();

    private QuoteCache() {
    }

    /**
     * The quote of the date, or with nearest the one of the last trading day on or before it;
     * null when there is none. Not cached.
     */
    public static HistoricalQuote fetchQuote(String symbol, Date date, Database db, boolean nearest) {
        HistoricalQuoteHolder holder = new HistoricalQuoteHolder();
        try {
            if (nearest) {
                db.getHistoricalQuoteTable().forEachQuoteOnNearestDate(symbol, date, holder);
            } else {
                // Stored quotes are dated at midnight: a date with a time of day, such as a
                // calendar's, looks up its day.
                db.getHistoricalQuoteTable().forEachQuoteOnDate(symbol, DateUtil.startOfDay(date), holder);
            }
        } catch (DataAccessException e) {
            return null;
        }
        return holder.getQuote();
    }

    /**
     * As fetchQuote, remembered under the symbol and the label, or the date when label is null.
     */
    public static HistoricalQuote getCachedQuote(String symbol, Date date, Database db, String label, boolean nearest) {
        String key = key(symbol, label != null ? label : String.valueOf(DateUtil.startOfDay(date).getTime()));
        HistoricalQuote quote = cache.get(key);
        if (quote == null) {
            quote = fetchQuote(symbol, date, db, nearest);
            cache.put(key, quote == null ? NONE : quote);
        }
        return quote == NONE ? null : quote;
    }

    /**
     * A quote whose low and high are the lowest low and highest high of the last year.
     */
    public static HistoricalQuote get52WeekQuote(String symbol, Database db) {
        String key = key(symbol, "52W");
        HistoricalQuote quote = cache.get(key);
        if (quote == null) {
            HistoricalQuoteHolder holder = new HistoricalQuoteHolder();
            try {
                db.getHistoricalQuoteTable().forEachQuoteHiLow52Weeks(symbol, new Date(), holder);
            } catch (DataAccessException e) {
                // no history table
            }
            quote = holder.getQuote();
            if (quote != null && quote.getDate() == null) {
                quote = null;
            }
            cache.put(key, quote == null ? NONE : quote);
        }
        return quote == NONE ? null : quote;
    }

    /**
     * The exchange rate quote from one currency to another on a date.
     */
    public static HistoricalQuote getQuoteForPair(Currency from, Currency to, Date date, Database db) {
        return getCachedQuote(CurrencyPairs.currencyPair(from, to), date, db, null, true);
    }

    public static void purgeHistoricalQuotes(String symbol, Database db) {
        db.getHistoricalQuoteTable().dropTable(symbol);
        removeQuote(symbol, null);
    }

    public static boolean hasRecords(String symbol, Database db) {
        try {
            return db.getHistoricalQuoteTable().getMaxDate(symbol) != null;
        } catch (DataAccessException e) {
            return false;
        }
    }

    /**
     * Whether any historical prices were imported by hand (from CSV).
     */
    public static boolean hasAnyRecords(Database db) {
        return db.getManualDao().count() > 0;
    }

    /**
     * Forgets the quote kept under the label, or with a null label every quote of the symbol.
     */
    public static void removeQuote(String symbol, String label) {
        if (label != null) {
            cache.remove(key(symbol, label));
            return;
        }
        String prefix = key(symbol, "");
        for (Iterator<String> i = cache.keySet().iterator(); i.hasNext();) {
            if (i.next().startsWith(prefix)) {
                i.remove();
            }
        }
    }

    public static void clearQuoteCache() {
        cache.clear();
    }

    private static String key(String symbol, String label) {
        return HistoricalQuoteTable.sanitizeSymbol(symbol) + "|" + label;
    }
}
