/*
 * Axis timeline that gives each quote one equal interval of axis value, starting at startTime, so
 * days without quotes take no space. toTimelineValue maps a real instant onto that axis, and
 * toMillisecond maps an axis value back. The domain checks ask the dataset for a quote under the
 * Day of an instant, so they match only datasets keyed by Day.
 */
package app.ui;

import org.jfree.data.time.Day;
import org.jfree.chart.axis.Timeline;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuoteTimeMapper implements Timeline {

    private static final Logger LOG = LoggerFactory.getLogger(QuoteTimeMapper.class);

    private Dataset dataset;
    private long startTime;
    private long endTime;
    private long interval;

    @Override
    public boolean containsDomainValue(Date d) {
        return dataset.getQuote(new Day(d)) != null;
    }

    @Override
    public long toMillisecond(long indx) {
        // Division truncates toward zero, so a value less than one interval below startTime gets
        // offset 0 with a negative remainder. Example: startTime 1000, interval 100 and value 1250
        // give offset 2 and remainder 50, which maps to quote 2's date plus half a day.
        long offset = (indx - startTime) / interval;
        long remain = (indx - startTime) % interval;
        // Values outside the quote list are returned unchanged.
        if (offset >= dataset.getQuotes().size()) {
            return indx;
        }
        if (offset < 0) {
            return indx;
        }
        long time = (long) (dataset.getQuotes().get((int) offset).getDate().getTime() + ((double) remain / (double) interval) * TimeUnit.DAYS.toMillis(1));
        return time;
    }

    @Override
    public long toTimelineValue(long time) {

        if (time <= startTime) {
            return time;
        } else if (time >= endTime) {
            return time;
        } else {

            // Example with startTime 1000 and interval 100: an instant 6 hours into a day whose
            // quote has index 3 gives 3 * 100 + 1000 + 0.25 * 100 = 1325. toMillisecond maps that
            // back to quote 3's date plus a quarter day.
            Day dt = new Day(new Date(time));
            long millis = time - dt.getFirstMillisecond();

            // step back until a point with a quote is found
            Long idx = dataset.getIndex(dt);
            // A day without a quote takes the index of the nearest earlier day that has one.
            while (idx == null) {
                dt = (Day) dt.previous();
                idx = dataset.getIndex(dt);
            }

            long result = (long) ((idx * interval) + startTime + (millis / (double) TimeUnit.DAYS.toMillis(1) * interval));

            return result;
        }
    }

    @Override
    public long toTimelineValue(Date date) {
        return toTimelineValue(date.getTime());
    }

    @Override
    public boolean containsDomainValue(long millisecond) {
        return containsDomainValue(new Date(millisecond));
    }

    @Override
    public boolean containsDomainRange(long fromMillisecond, long toMillisecond) {
        // Only the two end points are checked, not the days between them.
        return containsDomainValue(fromMillisecond) && containsDomainValue(toMillisecond);
    }

    @Override
    public boolean containsDomainRange(Date fromDate, Date toDate) {
        return containsDomainRange(fromDate.getTime(), toDate.getTime());
    }
}
