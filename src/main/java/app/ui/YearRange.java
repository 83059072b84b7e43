/*
 * A DateRange for one calendar year in the default time zone, identified by the year number alone:
 * name and label are both its digits, and equals and hashCode compare only the year, so a
 * YearRange rebuilt from its label equals the one that produced it.
 */
package app.ui;

import org.joda.time.DateTime;

public class YearRange implements DateRange {

    private int year;

    public YearRange(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return name();
    }

    @Override
    public String name() {
        return Integer.toString(year);
    }

    @Override
    public String displayLabel() {
        return Integer.toString(year);
    }

    @Override
    public DateTime startDate() {
        // For year n the range runs from the end of n-1 to the end of n, so the start is the last
        // millisecond of the previous year.
        return endOfYear(year - 1);
    }

    @Override
    public DateRange2 dateRange() {
        return new DateRange2(startDate(), endOfYear(year));
    }

    private DateTime endOfYear(int year) {
        // Midnight of December 31 in the default zone, moved to that day's last millisecond,
        // 23:59:59.999.
        return new DateTime(year, 12, 31, 0, 0, 0, 0).millisOfDay().withMaximumValue();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + year;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        
        if (obj == null) {
            return false;
        }
        
        if (getClass() != obj.getClass()) {
            return false;
        }
        
        YearRange other = (YearRange) obj;
        if (year != other.year) {
            return false;
        }
        return true;
    }
}
