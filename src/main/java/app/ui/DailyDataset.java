/*
 * Dataset with one Day key per quote. It sets the x range, axis bounds and period to whole days in
 * the JVM default zone, and uses a DateAxisScale built on itself as the axis timeline. Every
 * lookup by Date goes through toKey, so a date resolves to the quote stored for its calendar day.
 */
package app.ui;

import org.jfree.data.time.Day;
import org.jfree.chart.axis.Timeline;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.Range;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DailyDataset extends Dataset {

    public DailyDataset(List<com.norlanix.quotes.historical.HistoricalQuote> rawQuotes, Map<RegularTimePeriod, com.norlanix.quotes.historical.HistoricalQuote> quoteByKey, Map<RegularTimePeriod, Long> indexByKey, Date baseDate, Range priceRange, Range adjPriceRange, Range volumeRange) {
        super(rawQuotes, quoteByKey, indexByKey, baseDate, priceRange, adjPriceRange, volumeRange);
    }

    @Override
    public Range computeXRange() {
        // Runs from the Dataset constructor, so it may only read fields set before that call.
        // baseIndex reaches quotes.size() only for an empty list, where the placeholder base quote
        // supplies the end date.
        Date endDate;
        if (this.baseIndex >= quotes.size()) {
            endDate = this.baseQuote.getDate();
        } else {
            endDate = quotes.get(quotes.size() - 1).getDate();
        }
        // Pads half a day on each side so bars centred on their dates are not clipped: a base at
        // instant T and a last quote at T + 4 days give [T - 12h, T + 4d + 12h].
        return new Range(this.baseQuote.getDate().getTime() - TimeUnit.HOURS.toMillis(12), endDate.getTime() + TimeUnit.HOURS.toMillis(12));
    }

    @Override
    public RegularTimePeriod toKey(Date date) {
        return new Day(date);
    }

    @Override
    public RegularTimePeriod normalizeKey(RegularTimePeriod key) {
        // Day keys already cover whole days, so the key is returned as is.
        return key;
    }

    @Override
    public long getMinX() {
        int i = getBaseIndex();
        com.norlanix.quotes.historical.HistoricalQuote quote = getQuotes().get(i);
        // Needs a quote at the base index; List.get throws on an empty list.
        return DateUtil.startOfDay(quote.getDate()).getTime();
    }

    @Override
    public long getMaxX() {
        com.norlanix.quotes.historical.HistoricalQuote last = getQuotes().get(getQuotes().size() - 1);
        // Adds one day so the last day's bar fits inside the bounds.
        return DateUtil.startOfDay(last.getDate()).getTime() + TimeUnit.DAYS.toMillis(1);
    }

    @Override
    public long getPeriod() {
        return TimeUnit.DAYS.toMillis(1);
    }

    @Override
    public TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    @Override
    public Timeline getMapper() {
        // A new scale object is built on each call.
        return new DateAxisScale(this);
    }

    @Override
    public DateFormat getDateFormat() {
        return null;
    }

    @Override
    public DateFormat getTimeFormat() {
        return null;
    }
}
