/*
 * Intraday dataset keyed by one-minute periods in the first quote's time zone. The constructor
 * takes that zone from the first quote, so the list must be non-empty and start with a ZonedQuote.
 * Lookups tolerate gaps by probing up to two minutes either side of a key. Axis mapping and label
 * format depend on whether a range preset was given.
 */
package app.ui;

import org.jfree.data.time.Minute;
import org.jfree.chart.axis.Timeline;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.Range;
import com.norlanix.quotes.historical.HistoricalQuote;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import org.joda.time.DateTimeZone;
import org.joda.time.MutableDateTime;

public class QuoteChartModel extends Dataset
{
	TimeZone timeZone;
	DateFormat timeFormat;
	DateFormat dateFormat;
	RangePreset range;
	
	List<Long> selectedTimes;
	HistoricalQuote selectedQuote;

	/**
	 * Construct a new dataset.
	 */
	public QuoteChartModel(
		RangePreset range
		, long period
		, List<HistoricalQuote> quotes
		, Map<RegularTimePeriod, HistoricalQuote> map 
		, Map<RegularTimePeriod, Long> indices
		, Date begin
		, Range end
		, Range shareOffset
		, Range volOffset)
	{
		super(quotes, map, indices, begin, end, shareOffset, volOffset);
		this.range = range;
		// An empty list or a first quote that is not a ZonedQuote makes this line throw.
		timeZone = ((ZonedQuote) this.quotes.get(0)).getTimeZone();
		timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
		dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
		// Both formats render times in the quotes' zone rather than the JVM default.
		timeFormat.setTimeZone(timeZone);
		dateFormat.setTimeZone(timeZone);
	}
	
	public void setSelectedTimes(List<Long> value)
	{
		this.selectedTimes = value;
	}

	public List<Long> getSelectedTimes()
	{
		return this.selectedTimes;
	}
	
	
	/**
	 * Set the currently selected quote. Ensure the share price range covers the selected share price
	 */
	public void setSelectedQuote(HistoricalQuote value)
	{
		this.selectedQuote = value;
		// Widens adjustedRange to contain the selected price; e.g. range 10–20 with price 22
		// becomes 10–22, and price 8 becomes 8–20. A null value throws here.
		if(adjustedRange.getUpperBound() < this.selectedQuote.getSharePrice())
		{
			adjustedRange = new Range(adjustedRange.getLowerBound(), this.selectedQuote.getSharePrice());
		}
		if(adjustedRange.getLowerBound() > this.selectedQuote.getSharePrice())
		{
			adjustedRange = new Range(this.selectedQuote.getSharePrice(), adjustedRange.getUpperBound() );
		}
	}
	
	
	public HistoricalQuote getSelectedQuote()
	{
		return this.selectedQuote;
	}
	
	
	@Override
	public Range computeXRange()
	{
		Date begin = quotes.get(0).getDate();
		Date end = alignToQuarterHour((ZonedQuote) quotes.get(quotes.size()-1));
		// 900000 ms is fifteen minutes, so the range ends one quarter hour past the aligned last
		// time.
		return new Range(begin.getTime(), end.getTime() + 900000L);
	}


	// Finds an indexed key at the given point or up to two steps either side of it
	@Override
	public RegularTimePeriod normalizeKey(RegularTimePeriod key)
	{
		// Probe order is key, one before, one after, two before, two after; null if none of the
		// five is indexed.
		if(getIndex(key) != null) return key;
		
		RegularTimePeriod in = key.previous();
		if(getIndex(in) != null) return in;
		
		RegularTimePeriod out = key.next();
		if(getIndex(out) != null) return out;
		
		in = in.previous();
		if(getIndex(in) != null) return in;
		
		
		out = out.next();
		if(getIndex(out) != null) return out;

		return null;
		
	}


	@Override
	public RegularTimePeriod toKey(Date d)
	{
		// Keys are minute periods in the quotes' zone with the default locale.
		return new Minute(d, timeZone, Locale.getDefault());
	}
	
	@Override
	public long getMinX()
	{
		int baseIndex = getBaseIndex();
		HistoricalQuote beginQuote = (HistoricalQuote) getQuotes().get(baseIndex);
		return beginQuote.getDate().getTime();
	}

	
	@Override
	public long getMaxX()
	{
		int lastIndex = getQuotes().size()-1;
		HistoricalQuote end = (HistoricalQuote) getQuotes().get(lastIndex);
		// The end lies one period, a minute, past the last quote's time.
		return end.getDate().getTime() + getPeriod();
	}

	
	@Override
	public long getPeriod()
	{
		return 60000L;
	}
	
	@Override
	public TimeZone getTimeZone()
	{
		return timeZone;
	}

	
	@Override
	public Timeline getMapper()
	{
		if(range == null)
		{
			return new DateAxisScale(this);
		}
		else
		{
			return new WeekdayRangeFilter(this);
		}
	}

	@Override
	public DateFormat getDateFormat()
	{
		// Without a preset, axis labels show time of day; with one, they show dates.
		if(range == null) return timeFormat;
		else return dateFormat;
	}

	@Override
	public DateFormat getTimeFormat()
	{
		return timeFormat;
	}



	public Date alignToQuarterHour(ZonedQuote quote)
	{
		MutableDateTime calendar = new MutableDateTime(quote.getDate().getTime());
		
		// A time at midnight is moved to 16:00
		if(calendar.getHourOfDay() == 0)
		{
			// The hour is read in the JVM default zone here, since the quote's zone is applied
			// only afterwards.
			calendar.setHourOfDay(16);
		}		
		
		// setZone keeps the instant and changes only the zone the following fields are read in.
		calendar.setZone( DateTimeZone.forTimeZone(quote.getTimeZone()) );
		
		calendar.setMillisOfSecond(0);
		calendar.setSecondOfMinute(0);
		
		// Times before 16:00 are moved to 16:00 sharp
		if( calendar.getHourOfDay() < 16 )
		{
			// E.g. 14:37:22 in the quote's zone becomes 16:00:00, while 17:05:40 only loses
			// seconds, giving 17:05:00.
			calendar.setHourOfDay(16);
			calendar.setMinuteOfHour(0);
		}
		
		
		return calendar.toDate();		
	}
	
	
}
