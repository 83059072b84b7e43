/*
 * Volume series over a list of quotes, labelled "Volume". Each bar runs from 0 up to the quote's
 * volume and spans half a step before and after the quote date through ChartMath and startX.
 */
package app.ui;

import org.jfree.data.Range;
import java.util.List;

import com.norlanix.quotes.historical.HistoricalQuote;

public class VolumeDataset extends RangedIndicatorSeries {
	public VolumeDataset(List<HistoricalQuote> quotes, int interval, long base, Range xrange, Range yrange) {
		super(quotes, interval, base, xrange, yrange, 0, null);
	}

	@Override
	public String label(int serie) {
		return "Volume";
	}

	@Override
	public Number getY(int serie, int item) {
		return quoteAt(item).getVolume();
	}

	@Override
	public Number getStartX(int serie, int item) {
		return ChartMath.halfStepBefore(quoteAt(item).getDate(), startX);
	}

	@Override
	public Number getEndX(int serie, int item) {
		return ChartMath.halfStepAfter(quoteAt(item).getDate(), startX);
	}

	@Override
	public Number getStartY(int serie, int item) {
		// Every bar starts at zero, so its height equals the volume.
		return new Double(0);
	}

	@Override
	public Number getEndY(int serie, int item) {
		return quoteAt(item).getVolume();
	}
}
