package app.ui;

import org.joda.time.DateTime;

/**
 * A closed period from start to end. Both ends belong to the period.
 */
public class DateRange2 {

    private final DateTime start;
    private final DateTime end;

    public DateRange2(DateTime start, DateTime end) {
        this.start = start;
        this.end = end;
    }

    public DateTime getStart() {
        return start;
    }

    public DateTime getEnd() {
        return end;
    }

    public DateTime getFrom() {
        return start;
    }

    public DateTime getTo() {
        return end;
    }

    /**
     * True when start <= millis <= end.
     */
    public boolean contains(long millis) {
        return !start.isAfter(millis) && !end.isBefore(millis);
    }
}
