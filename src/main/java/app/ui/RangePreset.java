package app.ui;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * The chart's time ranges, in toolbar order. toString gives the button text, getLabel the tooltip.
 */
public enum RangePreset {
	DAY_1("1d", "1 Day", 1),
	DAY_5("5d", "5 Days", 7),
	WEEK_4("4w", "4 Weeks", 28),
	MONTH_3("3m", "3 Months", 91),
	MONTH_6("6m", "6 Months", 182),
	YTD("YTD", "Year to Date", 0),
	YEAR_1("1y", "1 Year", 365),
	YEAR_2("2y", "2 Years", 730),
	YEAR_5("5y", "5 Years", 1826),
	YEAR_10("10y", "10 Years", 3652),
	MAX("Max", "All Data", 0);

	private final String text;
	private final String label;
	/** Calendar days the range spans; 0 for YTD and MAX, whose span is not fixed. */
	private final int days;

	private RangePreset(String text, String label, int days) {
		this.text = text;
		this.label = label;
		this.days = days;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public String toString() {
		return text;
	}

	/**
	 * First date the range shows, counted back from now. YTD starts on January 1st, MAX at the
	 * epoch, so every stored quote is included.
	 */
	public static Date startDate(RangePreset range) {
		DateTime now = new DateTime();
		switch (range) {
		case YTD:
			return now.dayOfYear().withMinimumValue().withTimeAtStartOfDay().toDate();
		case MAX:
			return new Date(0L);
		default:
			return now.minusDays(range.days).withTimeAtStartOfDay().toDate();
		}
	}

	/**
	 * The fixed-span preset nearest to the span from start to end, or MAX when the span is longer
	 * than one and a half times the longest preset.
	 */
	public static RangePreset presetForRange(DateTime start, DateTime end) {
		int span = Math.max(1, Days.daysBetween(start, end).getDays());
		if (span > YEAR_10.days * 3 / 2) {
			return MAX;
		}
		RangePreset best = DAY_1;
		double bestDistance = Double.MAX_VALUE;
		for (RangePreset preset : values()) {
			if (preset.days == 0) {
				continue;
			}
			double distance = Math.abs(Math.log((double) span / preset.days));
			if (distance < bestDistance) {
				bestDistance = distance;
				best = preset;
			}
		}
		return best;
	}
}
