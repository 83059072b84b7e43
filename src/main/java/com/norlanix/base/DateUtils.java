package com.norlanix.base;

import java.util.Date;

import app.ui.CalendarDate;
import app.ui.Comparators;
import app.ui.DateFields;
import app.ui.Interval;
import app.ui.MarketTime;
import app.ui.TimeZones;

public class DateUtils {

	public final static TimeZones easternZone = TimeZones.forId("America/New_York");
	public final static TimeZones defaultZone = TimeZones.DEFAULT;

	public static CalendarDate addDays(Date date, int days) {
		return new CalendarDate(date.getTime()).addDays(days);
	}

	public static CalendarDate addDays(CalendarDate date, int days) {
		return date.addDays(days);
	}

	public static CalendarDate addDaysFromNow(int days) {
		return addDays(new CalendarDate(), days);
	}

	public static CalendarDate subtractDays(Date date, int days) {
		return new CalendarDate(date.getTime()).subtractDays(days);
	}

	public static CalendarDate subtractDays(CalendarDate date, int days) {
		return date.subtractDays(days);
	}

	public static CalendarDate subtractDaysFromNow(int days) {
		return subtractDays(new CalendarDate(), days);
	}

	/**
	 * Arguments must not be null, since getTime is called on both.
	 */
	public static boolean isSameDay(Date d, Date d1) {
		return isSameDay(new CalendarDate(d.getTime()), new CalendarDate(d1.getTime()));
	}

	public static boolean isSameDay(CalendarDate d, Date d1) {
		return isSameDay(d, new CalendarDate(d1.getTime()));
	}

	
	
	/**
	 * Compares calendar fields only, so any two instants within the same year and day of year
	 * match.
	 */
	public static boolean isSameDay(DateFields d, DateFields d1) {
		if (d.year() == d1.year() && d.dayOfYear() == d1.dayOfYear()) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isOnOrAfter(DateFields dt0, DateFields dt1) {
		return compareDates(dt0, dt1) >= 0;
	}

	public static boolean isOnOrAfter(Date dt0, Date dt1) {
		return compareDates(dt0, dt1) >= 0;
	}

	public static boolean isOnOrBefore(DateFields dt0, DateFields dt1) {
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
	public static int compareDates(DateFields d0, DateFields d1) {
		// Nulls sort first: null is before any date, and two nulls are equal.
		if (d0 == null && d1 == null) {
			return 0;
		} else if (d0 == null) {
			return -1;
		} else if (d1 == null) {
			return 1;
		} else {
			int y0 = d0.year();
			int y1 = d1.year();

			// Year decides first; day of year only breaks ties, e.g. day 300 of one year precedes
			// day 5 of the next.
			int comp = Integer.valueOf(y0).compareTo(y1);
			if (comp != 0) {
				return comp;
			} else {
				int doy0 = d0.dayOfYear();
				int doy1 = d1.dayOfYear();
				return Integer.valueOf(doy0).compareTo(Integer.valueOf(doy1));
			}
		}
	}
	
	/**
	 * Time of day is ignored; only the year and day of year of each CalendarDate are compared.
	 */
	public static int compareDates(Date d0, Date d1) {
		CalendarDate tmp0 = null;
		if(d0 != null){
			tmp0 = new CalendarDate(d0.getTime());
		}
		CalendarDate tmp1 = null;
		if(d1 != null){
			tmp1 = new CalendarDate(d1.getTime());
		}
		
		return compareDates(tmp0, tmp1);
	}

	public static int compareByPeriod(MarketTime d0, MarketTime d1) {
		return Comparators.compare(d0, d1).sign();
	}

	public static int compareByInterval(Interval i0, Interval i1) {
		return Comparators.compare(i0, i1).sign();
	}

	public static boolean isWeekend(DateFields h) {
		int dow = h.dayOfWeek();
		// day-of-week values 7 and 6 count as the weekend
		if (dow == 7 || dow == 6) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Moves forward only; returns the input unchanged when it is not a weekend day.
	 */
	public static CalendarDate skipWeekends(CalendarDate h) {
		while (isWeekend(h)) {
			h = h.addDays(1);
		}
		return h;
	}

}
