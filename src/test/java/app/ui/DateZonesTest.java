/*
 * Checks how the program's date formatters, day comparisons, period counts, ranges and parsers
 * treat time zones. New York comes from DateUtils.easternZone, and Tokyo serves as a zone on the
 * far side of UTC. Each test builds fixed instants with Joda-Time and compares printed or computed
 * results. The last test changes the JVM default zone and restores it in finally, so tests that
 * run later see the original zone.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.jupiter.api.Test;

import com.norlanix.base.DateParser;
import com.norlanix.base.DateUtils;

class DateZonesTest {

    /**
     * New York and Tokyo lie on opposite sides of UTC, so one instant can fall on different
     * calendar days in the two zones.
     */
    private static final DateTimeZone NEW_YORK = DateUtils.easternZone;
    private static final DateTimeZone TOKYO = DateTimeZone.forID("Asia/Tokyo");

    @Test
    void formattersPrintTheCalendarOfTheirZone() {
        // 03:30 UTC on 10 March is still the evening of 9 March in New York.
        long instant = new DateTime(2024, 3, 10, 3, 30, DateTimeZone.UTC).getMillis();
        // Each formatter prints in the zone passed to withOption, not in the JVM default zone.
        DateFormatter3 eastern = new DateFormatter3(DateStyle.ISO.getCode());
        eastern.withOption(NEW_YORK);
        DateFormatter3 utc = new DateFormatter3(DateStyle.ISO.getCode());
        utc.withOption(DateTimeZone.UTC);

        assertEquals("2024-03-09", eastern.format(new Date(instant)));
        // A DateTime that carries Tokyo's zone still prints in the formatter's New York zone,
        // which gives the earlier day.
        assertEquals("2024-03-09", eastern.format(new DateTime(instant, TOKYO)));
        assertEquals("2024-03-10", utc.format(new Date(instant)));
        // A String passes through unchanged, while a Long is not formatted and yields null.
        assertEquals("n/a", eastern.format("n/a"));
        assertNull(eastern.format(Long.valueOf(instant)));
    }

    @Test
    void dateTimeFormatterFollowsDaylightSavingTime() {
        DateTimeFormatter eastern = new DateTimeFormatter(DateStyle.ISO.getCode());
        eastern.withOption(NEW_YORK);

        // 16:00 UTC prints as 11:00 in winter (UTC-5) and as 12:00 in summer (UTC-4).
        assertEquals("2024-01-15 11:00", eastern.format(new DateTime(2024, 1, 15, 16, 0, DateTimeZone.UTC)));
        assertEquals("2024-07-01 12:00", eastern.format(new DateTime(2024, 7, 1, 16, 0, DateTimeZone.UTC)));
    }

    @Test
    void dayComparisonsUseEachDatesOwnZone() {
        // At 02:00 UTC it is the previous evening in New York but 11:00 the same day in Tokyo, so
        // the days differ and New York compares as earlier.
        long instant = new DateTime(2024, 3, 10, 2, 0, DateTimeZone.UTC).getMillis();
        DateTime newYork = new DateTime(instant, NEW_YORK);
        DateTime tokyo = new DateTime(instant, TOKYO);

        assertFalse(DateUtils.isSameDay(newYork, tokyo));
        assertEquals(-1, DateUtils.compareDates(newYork, tokyo));
        // The year decides before the day of year.
        assertEquals(-1, DateUtils.compareDates(new DateTime(2023, 12, 31, 23, 0), new DateTime(2024, 1, 1, 1, 0)));
        // null sorts before any date, and two nulls compare as equal.
        assertEquals(-1, DateUtils.compareDates(null, newYork));
        assertEquals(0, DateUtils.compareDates((Date) null, (Date) null));
    }

    @Test
    void periodCountsWholeCalendarDaysSignedFromTheSecondDate() {
        // The spring-forward day in New York has 23 hours and still counts as one day.
        DateTime before = new DateTime(2024, 3, 10, 0, 0, NEW_YORK);
        DateTime after = new DateTime(2024, 3, 11, 0, 0, NEW_YORK);

        // With the later date first the result is 1, and reversed it is -1; 23 hours after
        // midnight is still the same calendar day, so the result is 0.
        assertEquals(1, DateUtils.compareByPeriod(after, before));
        assertEquals(-1, DateUtils.compareByPeriod(before, after));
        assertEquals(0, DateUtils.compareByPeriod(after.plusHours(23), after));
    }

    @Test
    void weekendDaysMoveToMondayKeepingTheTime() {
        DateTime saturday = new DateTime(2024, 3, 9, 10, 30, NEW_YORK);
        DateTime friday = saturday.minusDays(1);

        assertTrue(DateUtils.isWeekend(saturday));
        // A Saturday moves forward two days to Monday at the same wall-clock time; a weekday comes
        // back unchanged.
        assertEquals(new DateTime(2024, 3, 11, 10, 30, NEW_YORK), DateUtils.skipWeekends(saturday));
        assertEquals(friday, DateUtils.skipWeekends(friday));
    }

    @Test
    void liveQuoteCutOffLeavesOutUndatedAndOlderTrades() {
        Date evening = new DateTime(2024, 5, 2, 22, 0).toDate();
        Calendar eveningCal = DateUtil.toCalendar(evening);

        // YahooQuoteResource collects a quote for publishing only if its trade date is within the cut-off.
        assertFalse(DateUtil.isWithin(eveningCal, null));
        // A trade one day before the cut-off counts as outside, just as a missing trade date does.
        assertFalse(DateUtil.isWithin(eveningCal, DateUtil.addDays(evening, -1)));
    }

    @Test
    void rangesAreClosedAndEndOnTheLastMillisecondOfADay() {
        // A year's range starts on the last millisecond of the previous year and ends on the last
        // millisecond of its own year. It contains that end but not the millisecond after it.
        DateRange2 year = new YearRange(2023).dateRange();
        assertEquals(new DateTime(2022, 12, 31, 23, 59, 59, 999), year.getStart());
        assertEquals(new DateTime(2023, 12, 31, 23, 59, 59, 999), year.getEnd());
        assertTrue(year.contains(year.getEnd().getMillis()));
        assertFalse(year.contains(year.getEnd().getMillis() + 1));

        DateTime reference = new DateTime(2024, 3, 15, 10, 20, 30, 400);
        // THIS_MONTH starts on the last millisecond before the reference's month, and YEAR_TO_DATE
        // on the last millisecond before its year. LAST_3_MONTHS goes back three calendar months,
        // drops the milliseconds (30.400 becomes 30.0) and ends one minute after the reference.
        assertEquals(new DateTime(2024, 2, 29, 23, 59, 59, 999), YearToDateRange.THIS_MONTH.startFrom(reference));
        assertEquals(new DateTime(2023, 12, 31, 23, 59, 59, 999), YearToDateRange.YEAR_TO_DATE.startFrom(reference));
        DateRange2 last3 = YearToDateRange.LAST_3_MONTHS.dateRangeFrom(reference);
        assertEquals(new DateTime(2023, 12, 15, 10, 20, 30, 0), last3.getStart());
        assertEquals(reference.plusMinutes(1), last3.getEnd());
    }

    @Test
    void parserKeepsAnExplicitOffsetAndFillsBlanks() throws Exception {
        DateParser parser = new DateParser();

        // The explicit -0500 offset is applied, so 14:30 becomes 19:30 UTC. A date with spaces in
        // place of leading zeros parses to midnight in the default zone.
        assertEquals(new DateTime(2024, 3, 10, 19, 30, DateTimeZone.UTC).toDate(),
                parser.parse2("2024-03-10 14:30:00 -0500"));
        assertEquals(new DateTime(2020, 1, 5, 0, 0).toDate(), parser.parse2(" 1/ 5/2020"));
    }

    @Test
    void monthDayQuoteTimeKeepsItsDayWestOfNewYork() {
        // The default zone is process-wide, so it is saved first and restored in finally even if
        // the assertion fails.
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        try {
            // "Mar10" is midnight on 10 March in New York, still 9 March in Los Angeles.
            Calendar day = Calendar.getInstance();
            day.setTime(YahooUrls.parseQuoteTime("Mar10"));
            // The calendar reads month and day in the default zone, and they must equal the month
            // and day written in the string.
            assertEquals(List.of(Calendar.MARCH, 10), List.of(day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
