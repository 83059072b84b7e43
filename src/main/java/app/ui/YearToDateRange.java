package app.ui;

/**
 * Ranges relative to a reference date, or to now when the reference is null. Labels come from
 * "range.standard." plus the name.
 */
public enum YearToDateRange implements DateRange {
    ALL, THIS_MONTH, YEAR_TO_DATE, LAST_1_MONTH, LAST_3_MONTHS, LAST_6_MONTHS, LAST_12_MONTHS,
    LAST_2_YEARS, LAST_3_YEARS, LAST_4_YEARS, LAST_5_YEARS, LAST_10_YEARS;

    @Override
    public String displayLabel() {
        return Messages.get("range.standard." + name());
    }

    private DateBuilder builderFrom(CalendarDate dateInsideRange) {
        if (dateInsideRange != null) {
            return new DateBuilder(dateInsideRange.getMillis());
        } else {
            return new DateBuilder();
        }
    }

    /**
     * The end is one minute (60000 ms) after the reference, so the reference instant itself falls
     * inside the range.
     */
    private CalendarDate endTimeFrom(CalendarDate dateInsideRange) {
        if (dateInsideRange != null) {
            return new CalendarDate(dateInsideRange.getMillis()).plusMillis(60000L);
        } else {
            return new CalendarDate().plusMillis(60000L);  // now plus one minute
        }
    }
    
    /**
     * Uses the current clock. dateRange reads the clock again, so start and end can come from two
     * slightly different instants.
     */
    @Override
    public CalendarDate startDate() {
        return startFrom(null);
    }

    public CalendarDate startFrom(CalendarDate dateInsideRange) {
        switch (this) {
            case ALL: {
                // ALL ignores the reference and always starts at year 0, month 1, day 1.
                return new CalendarDate(0, 1, 1, 0, 0, 0, 0);
            }
            case THIS_MONTH: {
                if (dateInsideRange == null) {
                    dateInsideRange = new CalendarDate();
                }
                // Starts from the month before the reference, via minusMonths(1) then endOfMonth
                // and endOfDay, not from the reference month itself.
                return dateInsideRange.minusMonths(1).endOfMonth().normalized().endOfDay().normalized();
            }
            case YEAR_TO_DATE: {
                if (dateInsideRange == null) {
                    dateInsideRange = new CalendarDate();
                }
                // Goes back one year from the reference with minusYears(1), not to the start of
                // the calendar year.
                return dateInsideRange.minusYears(1).normalized().normalized().endOfDay().normalized();
            }
            case LAST_1_MONTH: {
                // The LAST_ cases differ only in how far they shift back: months for the first
                // four, years for the rest.
                DateBuilder b = builderFrom(dateInsideRange);
                b.addMonths(-1);
                b.setMillis(0);
                return b.build();
            }
            case LAST_3_MONTHS: {
                DateBuilder b = builderFrom(dateInsideRange);
                b.addMonths(-3);
                b.setMillis(0);
                return b.build();
            }
            case LAST_6_MONTHS: {
                DateBuilder b = builderFrom(dateInsideRange);
                b.addMonths(-6);
                b.setMillis(0);
                return b.build();
            }
            case LAST_12_MONTHS: {
                DateBuilder b = builderFrom(dateInsideRange);
                b.addMonths(-12);
                b.setMillis(0);
                return b.build();
            }
            case LAST_2_YEARS: {
                DateBuilder b = builderFrom(dateInsideRange);
                b.addYears(-2);
                b.setMillis(0);
                return b.build();
            }
            case LAST_3_YEARS: {
                DateBuilder b = builderFrom(dateInsideRange);
                b.addYears(-3);
                b.setMillis(0);
                return b.build();
            }
            case LAST_4_YEARS: {
                DateBuilder b = builderFrom(dateInsideRange);
                b.addYears(-4);
                b.setMillis(0);
                return b.build();
            }
            case LAST_5_YEARS: {
                DateBuilder b = builderFrom(dateInsideRange);
                b.addYears(-5);
                b.setMillis(0);
                return b.build();
            }
            case LAST_10_YEARS: {
                DateBuilder b = builderFrom(dateInsideRange);
                b.addYears(-10);
                b.setMillis(0);
                return b.build();
            }
            // Unreachable while every constant has a case.
            default: {
                return null;
            }
        }
    }

    @Override
    public DateRange2 dateRange() {
        return dateRangeFrom(null);
    }
    
    public DateRange2 dateRangeFrom(CalendarDate dateInsideRange) {
        CalendarDate start = startFrom(dateInsideRange);

        // With a reference date every case ends one minute after it. Without one, ALL ends at end
        // of today and THIS_MONTH at end of this month.
        switch (this) {
            case ALL: {
                if (dateInsideRange == null) {
                    return new DateRange2(start, new CalendarDate().endOfDay().normalized());
                } else {
                    return new DateRange2(start, endTimeFrom(dateInsideRange));
                }
            }
            case THIS_MONTH: {
                if (dateInsideRange == null) {
                    return new DateRange2(start, new CalendarDate().endOfMonth().normalized().endOfDay().normalized());
                } else {
                    return new DateRange2(start, endTimeFrom(dateInsideRange));
                }
            }
            case YEAR_TO_DATE: {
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
            default: {
                // nothing
            }
        }
        return null;
    }
}
