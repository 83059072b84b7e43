/*
 * Common contract of YearToDateRange and YearRange, the values ComboHelper parses.
 */
package app.ui;

import org.joda.time.DateTime;

public interface DateRange {
    public String name();
    public String displayLabel();
    public DateTime startDate();
    public DateRange2 dateRange();
}
