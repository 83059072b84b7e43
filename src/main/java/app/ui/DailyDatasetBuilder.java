/*
 * Builder that keys each historical quote by its calendar Day and turns the collected extremes
 * into a DailyDataset.
 */
package app.ui;

import org.jfree.data.time.Day;
import org.jfree.data.Range;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DailyDatasetBuilder extends DatasetBuilder {

    private static final Logger LOG = LoggerFactory.getLogger(DailyDatasetBuilder.class);

    public DailyDatasetBuilder(int maxRows, Date startDate) {
        super(maxRows, startDate);
    }

    public void add(com.norlanix.quotes.historical.HistoricalQuote hq) {
        // Quotes whose date Day rejects are dropped with a debug log instead of failing
        // the build.
        try {
            addQuote(new Day(hq.getDate()), hq);
        } catch (IllegalArgumentException x) {
            LOG.debug("Ignoring HQ with invalid date: {}", hq.getDate());
        }
    }

    /**
     * Unlike add, this does not catch an invalid date. It returns false when that day was never
     * added.
     */
    public boolean replaceQuote(com.norlanix.quotes.historical.HistoricalQuote hq) {
        return replaceQuote(new Day(hq.getDate()), hq);
    }

    @Override
    public Dataset build(Date baseDate) {
        Range priceRange = null;
        Range adjPriceRange = null;
        Range volRange = null;
        // A min above its max means no quote on or after the start date reached updateExtremes.
        // That range then stays null, and the Dataset constructor recomputes all three ranges from
        // its base index onward.
        if (minLow <= maxHigh) {
            priceRange = new Range(minLow, maxHigh);
        }
        if (minClose <= maxClose) {
            adjPriceRange = new Range(minClose, maxClose);
        }
        if (minVolume <= maxVolume) {
            volRange = new Range(minVolume, maxVolume);
        }
        return new DailyDataset(this.quotes, this.quoteByKey, this.indexByKey, baseDate, priceRange, adjPriceRange, volRange);
    }
}
