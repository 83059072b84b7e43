package app.ui;

/**
 * A named period that yields a start date and a full range.
 */
public interface DateRange {
    public String name();
    public String displayLabel();
    public CalendarDate startDate();
    public DateRange2 dateRange();
}
