package app.ui;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

import com.norlanix.base.DateUtils;

/**
 * Date helpers for java.util dates and calendars in the default time zone. The "on", "same day"
 * and "within" tests compare calendar days and ignore the time of day; isBefore compares instants.
 */
public class DateUtil {

	public static Date now() {
		return new Date();
	}

	public static Date getNow() {
		return now();
	}

	/** Start of the current day. */
	public static Date today() {
		return startOfDay(now());
	}

	public static Date startOfDay(Date date) {
		return new DateTime(date).withTimeAtStartOfDay().toDate();
	}

	public static Date addDays(Date date, int days) {
		return new DateTime(date).plusDays(days).toDate();
	}

	public static Date shift(Date date, int days) {
		return addDays(date, days);
	}

	/** The current time moved by the given number of days. */
	public static Date offsetFromToday(int days) {
		return addDays(now(), days);
	}

	public static Calendar toCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	public static boolean isNull(Date date) {
		return date == null;
	}

	public static boolean isToday(Date date) {
		return isSameDay(date, now());
	}

	/** Null-safe like isSameDate. */
	public static boolean isSameDay(Date d0, Date d1) {
		return DateUtils.compareDates(d0, d1) == 0;
	}

	public static boolean isSameDay(Calendar c0, Calendar c1) {
		return isSameDay(c0.getTime(), c1.getTime());
	}

	public static boolean isSameDay(Calendar c0, Date d1) {
		return isSameDay(c0.getTime(), d1);
	}

	public static boolean sameDay(Date d0, Date d1) {
		return isSameDay(d0, d1);
	}

	/** Null-safe: two nulls are the same date, a null and a date are not. */
	public static boolean isSameDate(Date d0, Date d1) {
		return DateUtils.compareDates(d0, d1) == 0;
	}

	public static boolean isBefore(Date d0, Date d1) {
		return d0.before(d1);
	}

	public static boolean isBefore(Date d0, Calendar c1) {
		return d0.before(c1.getTime());
	}

	public static boolean isOnOrAfter(Calendar c0, Calendar c1) {
		return DateUtils.isOnOrAfter(c0.getTime(), c1.getTime());
	}

	public static boolean isOnOrAfter(Calendar c0, Date d1) {
		return DateUtils.isOnOrAfter(c0.getTime(), d1);
	}

	public static boolean isOnOrBefore(Date d0, Date d1) {
		return DateUtils.isOnOrBefore(d0, d1);
	}

	public static boolean isOnOrBefore(Calendar c0, Date d1) {
		return DateUtils.isOnOrBefore(c0.getTime(), d1);
	}

	public static boolean isOnOrBefore(Calendar c0, Calendar c1) {
		return DateUtils.isOnOrBefore(c0.getTime(), c1.getTime());
	}

	/** True when the date is on or after the cut-off day; a null date is not within. */
	public static boolean isWithin(Calendar cutoff, Date date) {
		return DateUtils.compareDates(date, cutoff.getTime()) >= 0;
	}
}
