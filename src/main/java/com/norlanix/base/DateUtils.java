/*
 * Static day-level date helpers built on Joda-Time: shifting dates by whole days, comparing two
 * moments by calendar day while ignoring time of day, counting whole days between them, and moving
 * a date forward past weekends. The java.util.Date overloads wrap their arguments in DateTime in
 * the JVM default zone and then delegate to the ReadableDateTime versions. Only compareDates, and
 * the on-or-before, on-or-after, before and after checks built on it, accept null; the other
 * helpers dereference their arguments.
 */
package com.norlanix.base;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.ReadableDateTime;
import org.joda.time.ReadableInstant;
import org.joda.time.ReadablePartial;

public class DateUtils {

	public final static DateTimeZone easternZone = DateTimeZone.forID("America/New_York");
	/**
	 * Holds the JVM default zone as it was when the class loaded; a later DateTimeZone.setDefault
	 * does not change this field.
	 */
	public final static DateTimeZone defaultZone = DateTimeZone.getDefault();

	/**
	 * Goes through epoch millis, so the result is in the default zone; plusDays steps local
	 * calendar days, so time of day is kept across daylight-saving changes rather than adding
	 * fixed 24-hour blocks.
	 */
	public static DateTime addDays(Date date, int days) {
		return new DateTime(date.getTime()).plusDays(days);
	}

	public static DateTime addDays(DateTime date, int days) {
		return date.plusDays(days);
	}

	public static DateTime addDaysFromNow(int days) {
		return addDays(new DateTime(), days);
	}

	public static DateTime subtractDays(Date date, int days) {
		return new DateTime(date.getTime()).minusDays(days);
	}

	public static DateTime subtractDays(DateTime date, int days) {
		return date.minusDays(days);
	}

	public static DateTime subtractDaysFromNow(int days) {
		return subtractDays(new DateTime(), days);
	}

	public static boolean isSameDay(Date d, Date d1) {
		return isSameDay(new DateTime(d.getTime()), new DateTime(d1.getTime()));
	}

	public static boolean isSameDay(DateTime d, Date d1) {
		return isSameDay(d, new DateTime(d1.getTime()));
	}

	
	
	/**
	 * Year and day-of-year are read in each argument's own zone and chronology, so one instant
	 * viewed in two zones can fall on different days.
	 */
	public static boolean isSameDay(ReadableDateTime d, ReadableDateTime d1) {
		if (d.getYear() == d1.getYear() && d.getDayOfYear() == d1.getDayOfYear()) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isOnOrAfter(ReadableDateTime dt0, ReadableDateTime dt1) {
		return compareDates(dt0, dt1) >= 0;
	}

	public static boolean isOnOrAfter(Date dt0, Date dt1) {
		return compareDates(dt0, dt1) >= 0;
	}

	public static boolean isOnOrBefore(ReadableDateTime dt0, ReadableDateTime dt1) {
		return compareDates(dt0, dt1) <= 0;
	}

	public static boolean isOnOrBefore(Date dt0, Date dt1) {
		return compareDates(dt0, dt1) <= 0;
	}

	public static boolean isAfter(Date dt0, Date dt1) {
		return compareDates(dt0, dt1) > 0;
	}

	public static boolean isBefore(Date dt0, Date dt1) {
		return compareDates(dt0, dt1) < 0;
	}

	/*
	 * Return 0 if on same day, -1 if d0 is before d1, 1 if d0 is after d1.
	 */
	public static int compareDates(ReadableDateTime d0, ReadableDateTime d1) {
		// Nulls sort first: two nulls give 0, a null d0 gives -1 and a null d1 gives 1, which is
		// the reverse of Money.compareNullSafe.
		if (d0 == null && d1 == null) {
			return 0;
		} else if (d0 == null) {
			return -1;
		} else if (d1 == null) {
			return 1;
		} else {
			int y0 = d0.getYear();
			int y1 = d1.getYear();

			// The year decides first, so the last day of one year compares -1 against the first
			// day of the next, even though its day-of-year of 365 is larger than 1.
			int comp = Integer.valueOf(y0).compareTo(y1);
			if (comp != 0) {
				return comp;
			} else {
				int doy0 = d0.getDayOfYear();
				int doy1 = d1.getDayOfYear();
				return Integer.valueOf(doy0).compareTo(Integer.valueOf(doy1));
			}
		}
	}
	
	/**
	 * Time of day is ignored; only the year and day of year of each DateTime are compared.
	 */
	public static int compareDates(Date d0, Date d1) {
		DateTime tmp0 = null;
		if(d0 != null){
			tmp0 = new DateTime(d0.getTime());
		}
		DateTime tmp1 = null;
		if(d1 != null){
			tmp1 = new DateTime(d1.getTime());
		}
		
		return compareDates(tmp0, tmp1);
	}

	/**
	 * Whole days from d1 to d0: positive when d0 is later, negative when it is earlier.
	 */
	public static int compareByPeriod(ReadableInstant d0, ReadableInstant d1) {
		// The arguments are passed to daysBetween in reverse order so that the sign follows d0
		// minus d1; partial days are truncated, so two instants 23 hours apart give 0.
		return Days.daysBetween(d1, d0).getDays();
	}

	/**
	 * Uses the same sign convention as compareByPeriod, but for partials such as LocalDate; Joda
	 * requires both partials to have matching field types.
	 */
	public static int compareByInterval(ReadablePartial i0, ReadablePartial i1) {
		return Days.daysBetween(i1, i0).getDays();
	}

	public static boolean isWeekend(ReadableDateTime h) {
		int dow = h.getDayOfWeek();
		// day-of-week values 7 and 6 count as the weekend
		if (dow == 7 || dow == 6) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A weekday is returned unchanged, a Saturday (6) moves two days to Monday, and a Sunday (7)
	 * moves one day, so the loop runs at most twice.
	 */
	public static DateTime skipWeekends(DateTime h) {
		while (isWeekend(h)) {
			h = h.plusDays(1);
		}
		return h;
	}

}
