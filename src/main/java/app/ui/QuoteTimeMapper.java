package app.ui;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuoteTimeMapper implements TimeMapper {

    private static final Logger LOG = LoggerFactory.getLogger(QuoteTimeMapper.class);

    private Dataset dataset;
    private long startTime;
    private long endTime;
    private long interval;

    @Override
    public boolean containsDate(Date d) {
        return dataset.getQuote(new DateTimePoint(d)) != null;
    }

    @Override
    public long indexToTime(long indx) {
        // indx is read as an axis value: each interval past startTime is one quote slot, and the
        // remainder is the fraction of a day into it. E.g. startTime 0, interval 10, indx 25 gives
        // quote 2's date plus 12 hours.
        long offset = (indx - startTime) / interval;
        long remain = (indx - startTime) % interval;
        // Values past the last quote or before the first slot come back unchanged.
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
    public long timeToX(long time) {

        // Times at or outside startTime and endTime pass through unchanged.
        if (time <= startTime) {
            return time;
        } else if (time >= endTime) {
            return time;
        } else {

            DateTimePoint dt = new DateTimePoint(new Date(time));
            long millis = time - dt.millisOfDay();

            // step back until a point with a quote is found
            Long idx = dataset.getIndex(dt);
            // Steps back one point at a time; the loop ends only once a point with an index is
            // reached.
            while (idx == null) {
                dt = (DateTimePoint) dt.previous();
                idx = dataset.getIndex(dt);
            }

            long result = (long) ((idx * interval) + startTime + (millis / (double) TimeUnit.DAYS.toMillis(1) * interval));

            return result;
        }
    }
}
