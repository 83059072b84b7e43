package app.ui;

import org.jfree.data.Range;
import java.util.List;

/**
 * Series for MACD with two items: the MACD line and the signal line.
 */
public class MacdSeries extends IndicatorSeries
{
	/**
	 * The signal line, plotted as series 1; values holds the MACD line, plotted as series 0.
	 */
	double [] signalValues;
	final MacdIndicator owner;
	double[] divergenceValues;

    protected MacdSeries(MacdIndicator owner, List quotes, int baseIndex, long period, Range xaxisRange, int optOutSize, double[] values, double [] signalValues, double[] divergenceValues)
    {
    	super(quotes, baseIndex, period, xaxisRange, optOutSize, values);
    	this.owner = owner;
    	this.signalValues = signalValues;
    	this.divergenceValues = divergenceValues;
    }
	@Override
	public String label(int seriesIndex)
	{
		return owner.getDisplayName();
	}
	/**
	 * Series contains 2 items, the MACD and the Signal line. 
	 * The Divergence is done in a decorated series with the correct coloring.
	 */
	@Override
	public int getSeriesCount()
	{
		return 2;
	}
	/**
	 * Value to plot for the specified x,y value.
	 */
	@Override
	public Number getY(int series, int item)
	{
		Number result = null;
		// Series indices other than 0 and 1 return null, consistent with a series count of 2.
		switch (series)
		{
			case 0:
				result = valueAt(item, values);
				break;
			case 1:
				result = valueAt(item, signalValues);
				break;
		}
		return result;
	}
}
