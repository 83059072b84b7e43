/*
 * Accumulates quotes in arrival order, with maps from period key to quote and to list position,
 * while tracking the min and max adjusted high, low, close and volume. Subclasses pick the key for
 * each quote, call addQuote or replaceQuote, and turn the state into a Dataset in build.
 */
package app.ui;

import org.jfree.data.time.RegularTimePeriod;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DatasetBuilder extends AbstractTask {

    /**
     * Next list position to assign; it equals quotes.size() as long as only addQuote grows the
     * list.
     */
    public long index = 0L;
    /**
     * Holds the maxRows constructor argument.
     */
    public final int period;
    public List<com.norlanix.quotes.historical.HistoricalQuote> quotes;
    public Map<RegularTimePeriod, com.norlanix.quotes.historical.HistoricalQuote> quoteByKey;
    public Map<RegularTimePeriod, Long> indexByKey;
    protected double maxHigh;
    protected double minLow;
    protected double maxClose;
    protected double minClose;
    protected double maxVolume;
    protected double minVolume;
    /**
     * When set, only quotes dated at or after it widen the extremes; earlier quotes are still
     * stored.
     */
    protected Date startDate;

    public DatasetBuilder(int maxRows, Date startDate) {
        this.quotes = new ArrayList<>();
        this.quoteByKey = new HashMap<>();
        this.maxHigh = Double.NEGATIVE_INFINITY;
        this.minLow = Double.POSITIVE_INFINITY;
        this.maxClose = Double.NEGATIVE_INFINITY;
        this.minClose = Double.POSITIVE_INFINITY;
        this.maxVolume = Double.NEGATIVE_INFINITY;
        this.minVolume = Double.POSITIVE_INFINITY;
        this.indexByKey = new HashMap<>();
        this.period = maxRows;
        this.startDate = startDate;
    }

    public abstract Dataset build(Date baseDate);

    public com.norlanix.quotes.historical.HistoricalQuote lastQuote() {
        if (quotes.size() > 0) {
            return quotes.get(quotes.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * The current index is stored before the increment, so the first quote gets 0. A repeated key
     * keeps both quotes in the list, but both maps then point at the newer one.
     */
    protected void addQuote(RegularTimePeriod key, com.norlanix.quotes.historical.HistoricalQuote hq) {
        updateExtremes(hq);
        quotes.add(hq);
        quoteByKey.put(key, hq);
        indexByKey.put(key, index);
        index++;
    }

    /**
     * Reuses the list slot of an existing key. The extremes only ever widen, so a replaced quote's
     * values stay in them: replacing a bar with high 12 by one with high 10 leaves maxHigh at 12
     * or more. An unknown key changes nothing and returns false.
     */
    protected boolean replaceQuote(RegularTimePeriod key, com.norlanix.quotes.historical.HistoricalQuote hq) {
        Long i = indexByKey.get(key);
        if (i == null) {
            return false;
        } else {
            updateExtremes(hq);
            quotes.set(i.intValue(), hq);
            quoteByKey.put(key, hq);
            return true;
        }
    }

    private void updateExtremes(com.norlanix.quotes.historical.HistoricalQuote hq) {
        // The extremes start at infinities, so each min stays above its max until a quote passes
        // this check; builders test this to see whether any range exists.
        if (startDate == null || startDate.getTime() <= hq.getDate().getTime()) {
            maxHigh = Math.max(maxHigh, hq.getAdjHigh());
            minLow = Math.min(minLow, hq.getAdjLow());
            maxClose = Math.max(maxClose, hq.getAdjClose());
            minClose = Math.min(minClose, hq.getAdjClose());
            maxVolume = Math.max(maxVolume, hq.getVolume());
            minVolume = Math.min(minVolume, hq.getVolume());
        }
    }
}
