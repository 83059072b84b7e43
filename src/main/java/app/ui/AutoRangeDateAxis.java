/*
 * Date axis for quote charts that derives a range preset from the visible span and places ticks on
 * calendar boundaries that hold data. Each setRange recomputes the preset, then fixes one-day
 * ticks for DAY_5 or returns to automatic tick units. previousStandardDate and nextStandardDate
 * move a date to the day, week, month or year boundary of the preset and hand it to
 * nextDateForRange, which snaps it to a day with a quote. Without a data source, or in DAY_1,
 * DateAxis places the ticks.
 */
package app.ui;

import org.jfree.data.time.DateRange;
import org.jfree.data.Range;
import org.jfree.chart.axis.DateTickUnitType;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.DateAxis;
import java.util.Date;

import com.norlanix.quotes.historical.HistoricalQuote;
import org.joda.time.DateTime;

public class AutoRangeDateAxis extends DateAxis {

	public AutoRangeDateAxis() {
		super(null);
	}

	/**
	 * Replaced on every setRange, so MONTH_6 holds only until the first range is set.
	 */
	RangePreset range = RangePreset.MONTH_6;
	Dataset dataSource;

	public void setDataSource(Dataset ds) {
		this.dataSource = ds;
	}

	@Override
	public void setRange(Range range,
			boolean turnOffAutoRange, boolean notify) {
		super.setRange(range, turnOffAutoRange, notify);
		// Must come after super.setRange, since getPreset reads the range just stored.
		this.range = getPreset();

		switch (this.range) {
		case DAY_5:
			super.setTickUnit(new DateTickUnit(DateTickUnitType.DAY, 1));
			break;
		default:
			super.setAutoTickUnitSelection(true);
			break;
		}
	}

	@Override
	protected Date previousStandardDate(Date date, DateTickUnit tick) {
		if (dataSource == null || range == RangePreset.DAY_1) {
			return super.previousStandardDate(date, tick);
		}

		// Floors to the start of the preset's period; for MONTH_6 a mid-month time becomes
		// midnight on the first of that month.
		DateTime dnext = new DateTime(date);
		switch (range) {
		case DAY_5:
			dnext = dnext.dayOfMonth().roundFloorCopy();
			break;
		case MAX:
		case YEAR_10:
		case YEAR_5:
			dnext = dnext.year().roundFloorCopy();
			break;
		case MONTH_3:
		case WEEK_4:
			dnext = dnext.weekOfWeekyear().roundFloorCopy();
			break;
		case MONTH_6:
		case YEAR_1:
		case YEAR_2:
		case YTD:
			dnext = dnext.monthOfYear().roundFloorCopy();
			break;
		case DAY_1:
			dnext = dnext.minusHours(1);
		}

		return nextDateForRange(dnext, range);
	}

	@Override
	protected Date nextStandardDate(Date date, DateTickUnit tick) {
		if (dataSource == null || range == RangePreset.DAY_1) {
			return super.nextStandardDate(date, tick);
		}

		DateTime dprev = new DateTime(date);
		switch (range) {
		case DAY_5:
			dprev = dprev.plusDays(1).dayOfMonth().roundFloorCopy();
			break;
		case MAX:
		case YEAR_10:
		case YEAR_5:
			// The last day plus one day moves to the first day of the next year, week or month.
			dprev = dprev.dayOfYear().withMaximumValue().plusDays(1);
			break;
		case MONTH_3:
		case WEEK_4:
			dprev = dprev.dayOfWeek().withMaximumValue().plusDays(1);
			break;
		case MONTH_6:
		case YEAR_1:
		case YEAR_2:
		case YTD:
			dprev = dprev.dayOfMonth().withMaximumValue().plusDays(1);
			break;
		case DAY_1:
			dprev = dprev.plusHours(1);
		}

		return nextDateForRange(dprev, range);
	}

	/**
	 * DateAxis has no overridable tick-position correction, so nothing calls this yet.
	 */
	protected Date adjustTickDate(Date date, DateTickUnit tick) {
		if (range == RangePreset.DAY_1) {
			return date;
		}
		return nextDateForRange(new DateTime(date), range);
	}

	/**
	 * The axis range must be a DateRange.
	 */
	protected RangePreset getPreset() {
		return RangePreset.presetForRange(
				new DateTime(((DateRange) getRange()).getLowerDate()),
				new DateTime(((DateRange) getRange()).getUpperDate()));
	}

	/**
	 * Requires a data source. Dates at or before the first data point give the base date and dates
	 * at or after the last give one day later, so lookups stay inside the data.
	 */
	protected Date nextDateForRange(DateTime date, RangePreset range) {
		// don't check data beyond boundaries
		if (date.getMillis() <= dataSource.getMinX()) {
			return dataSource.getBaseDate();
		}
		long last = dataSource.getMaxX();
		if (date.getMillis() >= last) {
			return date.plusDays(1).toDate();
		}

		if (range == RangePreset.DAY_5) {
			Date nextTradeDate = findNextTradeDate(date);
			if (nextTradeDate != null) {
				return nextTradeDate;
			}
		}

		HistoricalQuote hq = dataSource.getQuote(date.toDate());

		// Advances a day at a time past days without a quote, stopping at the first one found or
		// once past the last point; the result is floored to midnight.
		while (hq == null && date.getMillis() <= last) {
			date = date.plusDays(1);
			hq = dataSource.getQuote(date.toDate());
		}

		return date.dayOfMonth().roundFloorCopy().toDate();
	}

	protected Date findNextTradeDate(DateTime date) {
		if (!(dataSource instanceof QuoteChartModel)) {
			return null;
		}

		QuoteChartModel quotes = (QuoteChartModel) dataSource;
		if (quotes.getSelectedTimes() == null) {
			return null;
		}
		HistoricalQuote hq = null;
		// Each selected time serves as an index for quoteAt; the first quote dated after the given
		// date is returned, else the next day.
		for (Long idx : quotes.getSelectedTimes()) {
			hq = quotes.quoteAt(idx.intValue());
			if (hq.getDate().after(date.toDate())) {
				return hq.getDate();
			}
		}

		return date.plusDays(1).toDate();
	}

}
