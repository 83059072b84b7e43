package app.ui;

import com.norlanix.quotes.historical.HistoricalQuote;
import java.util.List;

/**
 * A single series. Every accessor ignores the series argument and reads the quote at the item
 * index.
 */
public class SharePriceDataset extends RangedQuoteSeries implements PriceSeries {

	public SharePriceDataset(
		List<HistoricalQuote> quotes
		, int baseIndex
		, long begin
		, ValueRange range
		, ValueRange offset
	)
	{
		super(quotes, baseIndex, begin, range, offset);
	}
	
	@Override
	public Number getPriceValue(int series, int item)
	{
		return getPrice(series, item);
	}

	@Override
	public double getPrice(int series, int item)
	{
		return quoteAt(item).getPrice();
	}


	@Override
	public Number getPriceObject(int series, int item)
	{
		return getSecondaryPrice(series, item);
	}


	@Override
	public double getSecondaryPrice(int series, int item)
	{
		return quoteAt(item).getSecondaryPrice();
	}

	@Override
	public Number getSecondaryObject(int series, int item)
	{
		return getLowPrice(series, item);
	}

	@Override
	public double getLowPrice(int series, int item)
	{
		return quoteAt(item).getLow();
	}

	@Override
	public Number getLowObject(int series, int item)
	{
		return getHighPrice(series, item);
	}
	
	@Override
	public double getHighPrice(int series, int item)
	{
		return quoteAt(item).getHigh();
	}

	
	@Override
	public double getClosePrice(int series, int item)
	{
		return quoteAt(item).getClose();
	}


	@Override
	public int getSeriesCount()
	{
		return 1;
	}

	@Override
	public String label(int i)
	{
		// The name of the first quote labels every series index. "Share Price" is used when the
		// list is null or empty.
		if(quotes != null && quotes.size() > 0) return quotes.get(0).getName();
		else return "Share Price";
	}



	
	/**
	 * The category value is the trade time as millis
	 */
	@Override
	public Number getTimeValue(int series, int item)
	{
		HistoricalQuote quote = quoteAt(item);
		// Epoch milliseconds of the quote's date.
		return quote.getDate().getTime();
	}



	@Override
	public Number getTimeObject(int series, int item)
	{
		return getLowObject(series, item);
	}



	@Override
	public Number getLowerBound(int series, int item)
	{
		// The bar's extent is half a step either side of the quote's date, measured from startX.
		return ChartMath.halfStepBefore(quoteAt(item).getDate(), startX);
	}



	@Override
	public Number getUpperBound(int series, int item)
	{
		return ChartMath.halfStepAfter(quoteAt(item).getDate(), startX);
	}





	@Override
	public Number getLabelValue(int series, int item)
	{
		return getTimeObject(series, item);
	}

	@Override
	public Number getTooltipValue(int series, int item)
	{
		return getTimeObject(series, item);
	}

}
