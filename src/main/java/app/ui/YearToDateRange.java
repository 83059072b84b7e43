/*
 * Fixed relative ranges that compute their start and end from a reference instant, or from the
 * current time when the reference is null. startFrom picks the start for each constant, and
 * dateRangeFrom pairs it with an end that is mostly one minute past the reference. The no-argument
 * startDate and dateRange are the null-reference forms.
 */
package app.ui;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;

public enum YearToDateRange implements DateRange {
    ALL, THIS_MONTH, YEAR_TO_DATE, LAST_1_MONTH, LAST_3_MONTHS, LAST_6_MONTHS, LAST_12_MONTHS,
    LAST_2_YEARS, LAST_3_YEARS, LAST_4_YEARS, LAST_5_YEARS, LAST_10_YEARS;

    @Override
    public String displayLabel() {
        // The label key is "range.standard." plus the constant name.
        return Messages.get("range.standard." + name());
    }

    /**
     * Mutable copy of the reference, or of the current time for null, for the LAST_* arithmetic.
     */
    private MutableDateTime builderFrom(DateTime dateInsideRange) {
        if (dateInsideRange != null) {
            return new MutableDateTime(dateInsideRange.getMillis());
        } else {
            return new MutableDateTime();
        }
    }

    /**
     * The end lies one minute (60000 ms) past the reference, or past now for null.
     */
    private DateTime endTimeFrom(DateTime dateInsideRange) {
        if (dateInsideRange != null) {
            return new DateTime(dateInsideRange.getMillis()).plusMillis(60000);
        } else {
            return new DateTime().plusMillis(60000);  // now plus one minute
        }
    }
    
    @Override
    public DateTime startDate() {
        return startFrom(null);
    }

    public DateTime startFrom(DateTime dateInsideRange) {
        switch (this) {
            // ALL ignores the reference and starts at midnight, January 1 of year 0, in the
            // default zone.
            case ALL: {
                return new DateTime(0, 1, 1, 0, 0, 0, 0);
            }
            case THIS_MONTH: {
                // minusMonths may clamp a day past the target month's end, but the next step moves
                // to the month's last day anyway, so only the reference month matters.
                if (dateInsideRange == null) {
                    dateInsideRange = new DateTime();
                }
                // Starts at the last millisecond of the month before the reference, via
                // minusMonths(1), not from the reference month itself.
                return dateInsideRange.minusMonths(1).dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue();
            }
            case YEAR_TO_DATE: {
                if (dateInsideRange == null) {
                    dateInsideRange = new DateTime();
                }
                // Starts at the last millisecond of the year before the reference, as THIS_MONTH
                // does with the month before.
                return dateInsideRange.minusYears(1).dayOfYear().withMaximumValue().millisOfDay().withMaximumValue();
            }
            case LAST_1_MONTH: {
                // Shifts back one month keeping the time of day and zeroes only the millisecond of
                // second; e.g. a reference at 10:15:30.250 gives 10:15:30.000 one month earlier,
                // with day 31 clamped to a shorter month's last day.
                MutableDateTime b = builderFrom(dateInsideRange);
                b.addMonths(-1);
                b.setMillisOfSecond(0);
                return b.toDateTime();
            }
            case LAST_3_MONTHS: {
                MutableDateTime b = builderFrom(dateInsideRange);
                b.addMonths(-3);
                b.setMillisOfSecond(0);
                return b.toDateTime();
            }
            case LAST_6_MONTHS: {
                MutableDateTime b = builderFrom(dateInsideRange);
                b.addMonths(-6);
                b.setMillisOfSecond(0);
                return b.toDateTime();
            }
            case LAST_12_MONTHS: {
                MutableDateTime b = builderFrom(dateInsideRange);
                b.addMonths(-12);
                b.setMillisOfSecond(0);
                return b.toDateTime();
            }
            case LAST_2_YEARS: {
                // The year cases work the same way with addYears; from February 29 into a non-leap
                // year the day clamps to the 28th.
                MutableDateTime b = builderFrom(dateInsideRange);
                b.addYears(-2);
                b.setMillisOfSecond(0);
                return b.toDateTime();
            }
            case LAST_3_YEARS: {
                MutableDateTime b = builderFrom(dateInsideRange);
                b.addYears(-3);
                b.setMillisOfSecond(0);
                return b.toDateTime();
            }
            case LAST_4_YEARS: {
                MutableDateTime b = builderFrom(dateInsideRange);
                b.addYears(-4);
                b.setMillisOfSecond(0);
                return b.toDateTime();
            }
            case LAST_5_YEARS: {
                MutableDateTime b = builderFrom(dateInsideRange);
                b.addYears(-5);
                b.setMillisOfSecond(0);
                return b.toDateTime();
            }
            case LAST_10_YEARS: {
                MutableDateTime b = builderFrom(dateInsideRange);
                b.addYears(-10);
                b.setMillisOfSecond(0);
                return b.toDateTime();
            }
            // Each of the twelve constants has its own case, so none of them reaches this null.
            default: {
                return null;
            }
        }
    }

    @Override
    public DateRange2 dateRange() {
        return dateRangeFrom(null);
    }
    
    public DateRange2 dateRangeFrom(DateTime dateInsideRange) {
        // The start is computed once up front; with a null reference, start and end each read the
        // clock separately.
        DateTime start = startFrom(dateInsideRange);

        switch (this) {
            case ALL: {
                // With no reference, ALL ends at the last millisecond of today; with one, one
                // minute past it.
                if (dateInsideRange == null) {
                    return new DateRange2(start, new DateTime().millisOfDay().withMaximumValue());
                } else {
                    return new DateRange2(start, endTimeFrom(dateInsideRange));
                }
            }
            case THIS_MONTH: {
                // With no reference, THIS_MONTH ends at the last millisecond of the current month,
                // which lies after now; with one, one minute past it.
                if (dateInsideRange == null) {
                    return new DateRange2(start, new DateTime().dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue());
                } else {
                    return new DateRange2(start, endTimeFrom(dateInsideRange));
                }
            }
            case YEAR_TO_DATE: {
                // The remaining constants all end one minute past the reference or now; e.g.
                // LAST_3_MONTHS at reference R runs from R minus three months with milliseconds
                // zeroed to R plus 60000 ms.
                return new DateRange2(start, endTimeFrom(dateInsideRange));
            }
            case LAST_1_MONTH: {
                return new DateRange2(start, endTimeFrom(dateInsideRange));
            }
            case LAST_3_MONTHS: {
                return new DateRange2(start, endTimeFrom(dateInsideRange));
            }
            case LAST_6_MONTHS: {
                return new DateRange2(start, endTimeFrom(dateInsideRange));
            }
            case LAST_12_MONTHS: {
                return new DateRange2(start, endTimeFrom(dateInsideRange));
            }
            case LAST_2_YEARS: {
                return new DateRange2(start, endTimeFrom(dateInsideRange));
            }
            case LAST_3_YEARS: {
                return new DateRange2(start, endTimeFrom(dateInsideRange));
            }
            case LAST_4_YEARS: {
                return new DateRange2(start, endTimeFrom(dateInsideRange));
            }
            case LAST_5_YEARS: {
                return new DateRange2(start, endTimeFrom(dateInsideRange));
            }
            case LAST_10_YEARS: {
                return new DateRange2(start, endTimeFrom(dateInsideRange));
            }
            // Every constant returns inside the switch, so none of them reaches the null after it.
            default: {
                // nothing
            }
        }
        return null;
    }
}
