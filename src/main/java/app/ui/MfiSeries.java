/*
 * Single-series dataset of precomputed MFI values, labelled with the owning indicator's display
 * name for every series index.
 */
package app.ui;

import org.jfree.data.Range;
import java.util.List;

/**
 * Dataset of the MFI line.
 */
class MfiSeries extends IndicatorSeries
{
	final MfiIndicator owner;

	MfiSeries(MfiIndicator owner, List quotes, int baseIndex, long period, Range xaxisRange, int optOutSize, double[] values)
    {
    	super(quotes, baseIndex, period, xaxisRange, optOutSize, values);
    	this.owner = owner;
    }
	@Override
	public String label(int seriesIndex)
	{
		return owner.getDisplayName();
	}
}
