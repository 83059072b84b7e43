package app.ui;

import org.jfree.data.Range;
import java.util.List;

/**
 * Dataset of the divergence bars, which go from the zero line to the value
 * of each data point.
 */
public class MacdSeriesDecorator extends IndicatorSeries
{
	final MacdIndicator owner;

    protected MacdSeriesDecorator(MacdIndicator owner, List quotes, int baseIndex, long period, Range xaxisRange, int optOutSize, double[] values)
    {
    	super(quotes, baseIndex, period, xaxisRange, optOutSize, values);
    	this.owner = owner;
    }
	@Override
	public String label(int seriesIndex)
	{
		return owner.getDisplayName();
	}
	/**
	 * startX, so we subtract a half step width from the value
	 */
	@Override
	public Number getStartX(int series, int item)
	{
		return ChartMath.halfStepBefore(quoteAt(item).getDate(), startX);
	}
	/**
	 * endX, so we add a half step width from the value
	 */
	@Override
	public Number getEndX(int series, int item)
	{
		return ChartMath.halfStepAfter(quoteAt(item).getDate(), startX);
	}
	/**
	 * If negative, draw a bar from this value to zero. 
	 */
	@Override
	public Number getStartY(int series, int item)
	{
		Number val = getY(series, item);
		if (val == null)
			return val; // no value. just stop here
		// The start is always the lower end, min(value, 0): -2.5 draws from -2.5 to 0 and 3 draws
		// from 0 to 3.
		if (val.doubleValue() > 0)
		{
			return new Double(0); // positive number draw to zero from 0
		}
		return val; // a negative number draw to the negative value
	}
	/**
	 * If negative, draw to zero from this value to 0. 
	 */
	@Override
	public Number getEndY(int series, int item)
	{
		Number val = getY(series, item);
		if (val == null)
			return val; // no value. just stop here
		// The end is max(value, 0); a zero value gives a zero-height bar.
		if (val.doubleValue() < 0)
		{
			return new Double(0); // negative number draw to zero
		}
		return val; // positive value
	}
}
