/*
 * Turns a daily quote list into a chart Dataset: the first build reverses the stored quotes and
 * indexes each by its Day, and every build then scans the quotes dated on or after asOf to set the
 * price and close ranges, taking the volume range from inherited fields.
 */
package app.ui;

import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.Day;
import org.jfree.data.Range;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.norlanix.base.DateUtils;
import com.norlanix.quotes.historical.HistoricalQuote;
import org.joda.time.DateTime;

public class CumulativeQuoteSeries extends DailyDatasetBuilder {
    /**
     * Set by the first build; later builds keep the reversed list and its index and only recompute
     * the ranges.
     */
    boolean built = false;

    public CumulativeQuoteSeries(int length, Date asOf) {
        super(length, asOf);
    }

    @Override
    public Dataset build(Date asOf) {
        double maxHigh = Double.NEGATIVE_INFINITY;
        double minLow = Double.POSITIVE_INFINITY;
        double maxClose = Double.NEGATIVE_INFINITY;
        double minClose = Double.POSITIVE_INFINITY;
        DateTime startDate = new DateTime(asOf.getTime());
        List<HistoricalQuote> quotes2 = null;
        Map<RegularTimePeriod, Long> indexMap2 = null;
        if (!built) {
            quotes2 = new ArrayList<>();
            indexMap2 = new HashMap<>();
        }
        long i = 0;
        // Walks from the last stored quote to the first, so quotes stored as a, b, c become c, b,
        // a, with c at index 0 and index ending at 3.
        for (int k = quotes.size() - 1; k >= 0; k--) {
            HistoricalQuote q = quotes.get(k);
            if (!built) {
                quotes2.add(q);
                indexMap2.put(new Day(q.getDate()), i);
                i++;
            }
            if (DateUtils.isOnOrAfter(new DateTime(q.getDate().getTime()), startDate)) {
                maxHigh = Math.max(maxHigh, q.getHigh());
                minLow = Math.min(minLow, q.getLow());
                maxClose = Math.max(maxClose, q.getClose());
                minClose = Math.min(minClose, q.getClose());
            }
        }
        if (!built) {
            quotes = quotes2;
            indexByKey = indexMap2;
            built = true;
            index = i;
        }
        // No quote on or after asOf: null ranges let Dataset take them from its base quote.
        if (minLow > maxHigh) {
            return new DailyDataset(quotes, quoteByKey, indexByKey, asOf, null, null, null);
        }
        // The volume range comes from minVolume and maxVolume as they stand, not from this scan.
        return new DailyDataset(quotes, quoteByKey, indexByKey, asOf, new Range(minLow, maxHigh), new Range(minClose, maxClose), new Range(minVolume, maxVolume));
    }
}
