package app.ui;

import org.jfree.data.time.RegularTimePeriod;
import org.jfree.chart.axis.Timeline;
import java.util.Date;

import com.norlanix.quotes.historical.HistoricalQuote;

/**
 * Maps between dates and positions in the series.
 */
public class DateAxisScale implements Timeline {

	protected Dataset series;
	protected long start;
	protected long end;
	protected long span;
	protected long step;
	
	public DateAxisScale(Dataset series) {
		this.series = series;
		
		// A null or empty series gets step 1, so the division and modulo in toMillisecond(long) never divide
		// by zero.
		if(this.series==null||this.series.getQuotes().size()==0) {
			this.start=0;
			this.end=0;
			this.span=0;
			this.step=1;
			return;
		}
		
		start = (this.series).getMinX();
		end = (this.series).getMaxX();
		span = end - start;
		// Integer axis units per quote. For example, a span of 1000 over 10 quotes gives a step of
		// 100.
		step = span / (this.series).countFromBase();
	}


	@Override
	public boolean containsDomainValue(Date date) {
		RegularTimePeriod needle = (this.series).toKey(date);
		return this.series.hasQuote(needle);
	}

	@Override
	public long toMillisecond(long pos) {		
		/*
		 * we use the position in the series as index! - except start and end (see below)
		 */
		long base = (long) ((pos - start) / step);
		long inc = (long) ((pos - start) % step);

		// Positions outside the quote range are returned unchanged.
		if (base >= series.countFromBase()) {
			// let axis end where series ends
			return pos;
		}

		if (base <= 0) {
			// let axis start from the beginning
			return pos;
		}

		// With start 0, step 100 and pos 250, base is 2 and inc is 50, giving quote 2's date plus
		// half a period.
		long result = (long) (((HistoricalQuote) series.getQuotes().get(series.getBaseIndex() + (int) base)).getDate().getTime() + (1d * inc / step) * series.getPeriod());
		return result;
	}

	@Override
	public long toTimelineValue(long pos) {
		/*
		 * we use the position in the series as index! - except start and end (see below)
		 */
		if (pos <= start) {
			return pos;
		}
		if (pos >= end) {
			return pos;
		}
		
		RegularTimePeriod needle = (this.series).toKey(new Date(pos));

		long inc = pos - needle.getFirstMillisecond();
		Long base = (this.series).relativeIndex(needle);
		// Keeps calling needle.previous() until relativeIndex returns a non-null index.
		while (base == null) {
			needle = needle.previous();
			base = (this.series).relativeIndex(needle);
		}

		// The inverse of toMillisecond(long): base steps from start, plus the part of a period past the quote
		// as a fraction of one step.
		long index = (long) (step * base + this.start + (1d * inc / this.series.getPeriod()) * step);

		return index;
	}

	@Override
	public long toTimelineValue(Date date) {
		return toTimelineValue(date.getTime());
	}

	@Override
	public boolean containsDomainValue(long millisecond) {
		return containsDomainValue(new Date(millisecond));
	}

	@Override
	public boolean containsDomainRange(long fromMillisecond, long toMillisecond) {
		return containsDomainValue(fromMillisecond) && containsDomainValue(toMillisecond);
	}

	@Override
	public boolean containsDomainRange(Date fromDate, Date toDate) {
		return containsDomainRange(fromDate.getTime(), toDate.getTime());
	}
}
