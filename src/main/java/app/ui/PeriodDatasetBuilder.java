/*
 * Collects intraday quotes keyed by Minute in each quote's own zone, and records the list index
 * where each new calendar day begins. build turns them into a QuoteChartModel with those day
 * starts and, when extra stored daily quotes are given, selects one of them.
 */
package app.ui;

import org.jfree.data.time.Minute;
import org.jfree.data.time.Day;
import org.jfree.data.Range;
import com.norlanix.base.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PeriodDatasetBuilder extends DatasetBuilder {

    public List<Long> periodStarts;
    private RangePreset frequency;
    private long offset;
    private Day currentKey;
    private List<com.norlanix.quotes.historical.HistoricalQuote> extraQuotes;

    public PeriodDatasetBuilder(int maxRows, RangePreset frequency, Date startDate) {
        super(maxRows, startDate);
        this.periodStarts = new ArrayList<Long>();
        this.frequency = frequency;
    }

    /**
     * Stored as the offset passed to QuoteChartModel in build.
     */
    public void setSequence(int seq) {
        this.offset = seq;
    }

    public void setExtraQuotes(List<com.norlanix.quotes.historical.HistoricalQuote> quotes) {
        this.extraQuotes = quotes;
    }

    public void add(com.norlanix.quotes.historical.HistoricalQuote hq) {
        // Every quote must implement ZonedQuote, or the cast throws ClassCastException. Two days
        // of 390 one-minute bars give periodStarts [0, 390].
        Minute period = new Minute(hq.getDate(), ((ZonedQuote) hq).getTimeZone(), Locale.getDefault());
        // remember the index at which each new day starts
        if (currentKey == null || !currentKey.equals(period.getDay())) {
            periodStarts.add(index);
            currentKey = period.getDay();
        }
        addQuote(period, hq);
    }

    @Override
    public Dataset build(Date baseDate) {

        // Needs at least one quote, since List.get throws on an empty builder. The baseDate
        // argument is replaced by the first quote's date.
        com.norlanix.quotes.historical.HistoricalQuote firstQuote = quotes.get(0);
        baseDate = firstQuote.getDate();
        QuoteChartModel m = new QuoteChartModel(frequency, offset, quotes, quoteByKey, indexByKey, baseDate,
                new Range(minLow, maxHigh), new Range(minClose, maxClose),
                new Range(minVolume, maxVolume));

        // Day starts are passed only when the quotes span more than one day.
        if (periodStarts.size() > 1) {
            m.setSelectedTimes(periodStarts);
        }
        if (extraQuotes != null) {
            if (!extraQuotes.isEmpty()) {
                // If the first extra quote falls on a different day from the first intraday quote,
                // it is selected. Otherwise the second extra quote is used when there is one, and
                // with only one extra quote nothing is selected.
                if (!DateUtils.isSameDay(firstQuote.getDate(), extraQuotes.get(0).getDate())) {
                    m.setSelectedQuote(extraQuotes.get(0));
                } else {
                    if (extraQuotes.size() > 1) {
                        m.setSelectedQuote(extraQuotes.get(1));
                    }
                }
            }
        }
        return m;
    }

}
