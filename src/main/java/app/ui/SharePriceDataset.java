/*
 * Adapts a quote list to JFreeChart's OHLCDataset as a single series. Every accessor ignores the
 * series argument and reads the quote at the item index through quoteAt. The Number-returning
 * getters delegate to their primitive counterparts, and x values are quote times in milliseconds.
 */
package app.ui;

import org.jfree.data.xy.OHLCDataset;
import org.jfree.data.Range;
import com.norlanix.quotes.historical.HistoricalQuote;
import java.util.List;

public class SharePriceDataset extends RangedQuoteSeries implements OHLCDataset {

	public SharePriceDataset(
		List<HistoricalQuote> quotes
		, int baseIndex
		, long begin
		, Range range
		, Range offset
	)
	{
		super(quotes, baseIndex, begin, range, offset);
	}
	
	@Override
	public Number getClose(int series, int item)
	{
		return getCloseValue(series, item);
	}

	@Override
	public double getCloseValue(int series, int item)
	{
		// Close comes from getPrice, whereas getYValue below reads getClose, so the two values can
		// differ.
		return quoteAt(item).getPrice();
	}


	@Override
	public Number getOpen(int series, int item)
	{
		return getOpenValue(series, item);
	}


	@Override
	public double getOpenValue(int series, int item)
	{
		return quoteAt(item).getOpen();
	}

	@Override
	public Number getLow(int series, int item)
	{
		return getLowValue(series, item);
	}

	@Override
	public double getLowValue(int series, int item)
	{
		return quoteAt(item).getLow();
	}

	@Override
	public Number getHigh(int series, int item)
	{
		return getHighValue(series, item);
	}
	
	@Override
	public double getHighValue(int series, int item)
	{
		return quoteAt(item).getHigh();
	}

	
	@Override
	public double getYValue(int series, int item)
	{
		return quoteAt(item).getClose();
	}

	@Override
	public Number getVolume(int series, int item)
	{
		return getVolumeValue(series, item);
	}

	@Override
	public double getVolumeValue(int series, int item)
	{
		return quoteAt(item).getVolume();
	}


	@Override
	public int getSeriesCount()
	{
		// One series; whatever series index is passed, the accessors read the same quotes.
		return 1;
	}

	@Override
	public String label(int i)
	{
		// The symbol of the first quote labels every series index. "Share Price" is used when the
		// list is null or empty.
		if(quotes != null && quotes.size() > 0) return quotes.get(0).getSymbol();
		else return "Share Price";
	}



	
	/**
	 * The category value is the trade time as millis
	 */
	@Override
	public Number getX(int series, int item)
	{
		HistoricalQuote quote = quoteAt(item);
		return quote.getDate().getTime();
	}



	@Override
	public Number getY(int series, int item)
	{
		return getYValue(series, item);
	}



	@Override
	public Number getStartX(int series, int item)
	{
		// Bar start and end lie half a step either side of the quote time, computed by ChartMath
		// from startX.
		return ChartMath.halfStepBefore(quoteAt(item).getDate(), startX);
	}



	@Override
	public Number getEndX(int series, int item)
	{
		return ChartMath.halfStepAfter(quoteAt(item).getDate(), startX);
	}





	@Override
	public Number getStartY(int series, int item)
	{
		// Start and end y both equal the y value, so each interval has zero height.
		return getY(series, item);
	}

	@Override
	public Number getEndY(int series, int item)
	{
		return getY(series, item);
	}

}
