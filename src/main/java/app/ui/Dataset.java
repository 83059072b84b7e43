/*
 * Holds one symbol's quotes, with lookup maps from period key to quote and to list index, and
 * fixes the base quote where charts start. The constructor finds the base, takes or recomputes the
 * price, adjusted-close and volume ranges, then asks the subclass for the x range. The three chart
 * series are made lazily from the same list and ranges. Indices in indexByKey are absolute list
 * positions, while relativeIndex, quoteAt and the series count from baseIndex.
 */
package app.ui;

import org.jfree.chart.axis.Timeline;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.Range;
import com.norlanix.base.DateUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Dataset {

    private static final Logger LOG = LoggerFactory.getLogger(Dataset.class);

    /**
     * Shared with the builder that produced them: the list and maps are stored by reference.
     */
    final List<com.norlanix.quotes.historical.HistoricalQuote> quotes;
    final Map<RegularTimePeriod, com.norlanix.quotes.historical.HistoricalQuote> quoteByKey;
    final Map<RegularTimePeriod, Long> indexByKey;
    final Range xRange;
    /**
     * priceRange spans adjusted lows to highs; adjustedRange spans adjusted closes.
     */
    Range priceRange;
    Range adjustedRange;
    final Range volumeRange;
    final Date baseDate;
    final int baseIndex;
    final com.norlanix.quotes.historical.HistoricalQuote baseQuote;

    SharePriceDataset2 adjustedSeries;
    SharePriceDataset priceSeries;
    VolumeDataset volumeSeries;

    public Dataset(List<com.norlanix.quotes.historical.HistoricalQuote> rawQuotes, Map<RegularTimePeriod, com.norlanix.quotes.historical.HistoricalQuote> quoteByKey,
            Map<RegularTimePeriod, Long> indexByKey, Date firstDate, Range priceRange, Range adjPriceRange, Range volumeRange) {

        this.quotes = rawQuotes;
        this.quoteByKey = quoteByKey;
        this.indexByKey = indexByKey;

        // The search stops at the first quote on or after firstDate; if none qualifies, the loop
        // ends on the last quote, which becomes the base. Example: quotes on d0 < d1 < d2 and a
        // firstDate between d0 and d1 give baseIndex 1 and baseDate d1.
        int j = 0;
        Date baseDate = firstDate;
        int baseIndex = 0;
        for (com.norlanix.quotes.historical.HistoricalQuote q : rawQuotes) {
            baseDate = q.getDate();
            baseIndex = j;
            if (DateUtils.isOnOrAfter(q.getDate(), firstDate)) {
                break;
            }
            j++;
        }
        this.baseDate = baseDate;
        this.baseIndex = baseIndex;
        // Only an empty list reaches here, since baseIndex is otherwise at most size - 1. A blank
        // quote with adjusted close 0 then stands in as the base.
        if (this.baseIndex >= rawQuotes.size()) {
            com.norlanix.quotes.historical.HistoricalQuote2 hq = new com.norlanix.quotes.historical.HistoricalQuote2();
            hq.setAdjClose(0);
            this.baseQuote = hq;
        } else {
            // quoteAt adds baseIndex, so position 0 is the base quote itself.
            this.baseQuote = quoteAt(0);
        }

        // If any one supplied range is null, all three are recomputed from the base quote onward,
        // and the ones given are discarded.
        if (priceRange == null || adjPriceRange == null || volumeRange == null) {
            double maxHigh = Double.NEGATIVE_INFINITY;
            double minLow = Double.POSITIVE_INFINITY;
            double maxClose = Double.NEGATIVE_INFINITY;
            double minClose = Double.POSITIVE_INFINITY;
            double maxVol = Double.NEGATIVE_INFINITY;
            double minVol = Double.POSITIVE_INFINITY;
            for (int i = this.baseIndex; i < rawQuotes.size(); i++) {
                com.norlanix.quotes.historical.HistoricalQuote hq = rawQuotes.get(i);
                maxHigh = Math.max(maxHigh, hq.getAdjHigh());
                minLow = Math.min(minLow, hq.getAdjLow());
                maxClose = Math.max(maxClose, hq.getAdjClose());
                minClose = Math.min(minClose, hq.getAdjClose());
                maxVol = Math.max(maxVol, hq.getVolume());
                minVol = Math.min(minVol, hq.getVolume());
            }

            this.priceRange = new Range(minLow, maxHigh);
            this.adjustedRange = new Range(minClose, maxClose);
            this.volumeRange = new Range(minVol, maxVol);
        } else {
            this.priceRange = priceRange;
            this.adjustedRange = adjPriceRange;
            this.volumeRange = volumeRange;
        }
        // Must come after the fields above, because computeXRange in subclasses reads quotes,
        // baseIndex and baseQuote.
        this.xRange = this.computeXRange();

        if (LOG.isDebugEnabled()) {
            LOG.debug("DatasetHolder:");
            LOG.debug("  baseQuote={}", this.baseQuote.toString());
            LOG.debug("  baseChartDate={}", this.baseDate);
            LOG.debug("  baseIndex={}", this.baseIndex);
            LOG.debug("  raw.count={}", rawQuotes.size());
            LOG.debug("  xRange=[{},{}]", (long) this.xRange.getLowerBound(), (long) this.xRange.getUpperBound());
            LOG.debug("  xRange={},{}", new Date((long) this.xRange.getLowerBound()), new Date((long) this.xRange.getUpperBound()));
            LOG.debug("  yRange={}", this.priceRange.toString());
            LOG.debug("  yAdjRange={}", this.adjustedRange.toString());
            LOG.debug("  volRange={}", this.volumeRange.toString());
        }
    }

    public abstract Range computeXRange();

    public abstract RegularTimePeriod toKey(Date date);

    public abstract RegularTimePeriod normalizeKey(RegularTimePeriod key);

    public abstract long getMinX();

    public abstract long getMaxX();

    public abstract long getPeriod();

    public abstract TimeZone getTimeZone();

    public abstract Timeline getMapper();

    public abstract DateFormat getDateFormat();

    public abstract DateFormat getTimeFormat();

    /**
     * Each series is built on the first request, and the same object is returned afterwards. All
     * of them start at baseIndex and span xRange.
     */
    public QuoteSeries getQuoteSeries() {
        if (adjustedSeries == null) {
            this.adjustedSeries = new SharePriceDataset2(quotes, baseIndex, this.getPeriod(), adjustedRange, xRange);
        }
        return adjustedSeries;
    }

    public SharePriceDataset getPriceSeries() {
        if (priceSeries == null) {
            this.priceSeries = new SharePriceDataset(quotes, baseIndex, this.getPeriod(), priceRange, xRange);
        }
        return priceSeries;
    }

    public VolumeDataset getVolumeSeries() {
        if (volumeSeries == null) {
            this.volumeSeries = new VolumeDataset(quotes, baseIndex, this.getPeriod(), volumeRange, xRange);
        }
        return volumeSeries;
    }

    public List<com.norlanix.quotes.historical.HistoricalQuote> getQuotes() {
        return quotes;
    }

    public com.norlanix.quotes.historical.HistoricalQuote getQuote(RegularTimePeriod key) {
        return quoteByKey.get(key);
    }

    public com.norlanix.quotes.historical.HistoricalQuote getQuote(Date date) {
        return getQuote(toKey(date));
    }

    public Long getIndex(RegularTimePeriod key) {
        return indexByKey.get(key);
    }

    public Long getIndex(Date date) {
        return getIndex(toKey(date));
    }

    public Date getBaseDate() {
        return this.baseDate;
    }

    public int getBaseIndex() {
        return this.baseIndex;
    }

    /**
     * Number of quotes from the base to the end, the same count the series report per item.
     */
    public int countFromBase() {
        return quotes.size() - baseIndex;
    }

    /**
     * Adjusted close of the base quote; 0 for an empty dataset.
     */
    public double getBasePrice() {
        return this.baseQuote.getAdjClose();
    }

    public Range getAdjustedRange() {
        return adjustedRange;
    }

    public Range getXRange() {
        return xRange;
    }

    /**
     * Keys indexed before the base count as absent, so only quotes from the base onward are
     * visible here.
     */
    public boolean hasQuote(RegularTimePeriod key) {
        Long index = this.getIndex(key);
        if (index == null) {
            return false;
        } else {
            return index >= this.baseIndex;
        }
    }

    /**
     * Converts to a position counted from the base. Keys before the base clamp to 0 rather than
     * giving null: with baseIndex 5, stored index 3 gives 0 and stored index 8 gives 3.
     */
    public Long relativeIndex(RegularTimePeriod key) {
        Long idx = this.getIndex(key);
        if (idx != null) {
            idx = idx - this.baseIndex;

            if (idx >= 0) {
                return idx.longValue();
            } else {
                return 0L;
            }
        } else {
            return null;
        }
    }

    /**
     * Because of that clamping, a key before the base returns the base quote, while an unknown key
     * returns null.
     */
    public com.norlanix.quotes.historical.HistoricalQuote getQuoteAt(RegularTimePeriod key) {
        Long idx = this.relativeIndex(key);
        if (idx != null) {
            return quotes.get(idx.intValue() + this.baseIndex);
        } else {
            return null;
        }
    }

    public com.norlanix.quotes.historical.HistoricalQuote quoteAt(int idx) {
        return this.quotes.get(idx + this.baseIndex);
    }

    /**
     * Positions at or past the end give a fresh blank quote instead of an exception.
     */
    public com.norlanix.quotes.historical.HistoricalQuote quoteOrEmpty(int idx) {
        if (idx + this.baseIndex >= quotes.size()) {
            return new com.norlanix.quotes.historical.HistoricalQuote2();
        } else {
            return quoteAt(idx);
        }
    }

    /**
     * These arrays cover the whole list, including quotes before the base, so array position i
     * matches list index i, not the relative index.
     */
    public double[] closes() {
        double[] result = new double[quotes.size()];
        for (int i = 0; i < quotes.size(); i++) {
            result[i] = quotes.get(i).getAdjClose();
        }
        return result;
    }

    public double[] highs() {
        double[] result = new double[quotes.size()];
        for (int i = 0; i < quotes.size(); i++) {
            result[i] = quotes.get(i).getAdjHigh();
        }
        return result;
    }

    public double[] lows() {
        double[] result = new double[quotes.size()];
        for (int i = 0; i < quotes.size(); i++) {
            result[i] = quotes.get(i).getAdjLow();
        }
        return result;
    }

    public double[] volumes() {
        double[] result = new double[quotes.size()];
        for (int i = 0; i < quotes.size(); i++) {
            result[i] = quotes.get(i).getVolume();
        }
        return result;
    }
}
