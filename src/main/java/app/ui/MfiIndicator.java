/*
 * Computes the Money Flow Index with the TA-Lib Core from IndicatorFactory and shows it as one
 * line in a separate plot pane fixed to 0–100. createSeries stores the dataset and an MFI array
 * whose slot i matches dataset x index i plus the lookback from getCacheId. addToChart builds the
 * pane and its single legend marker; updateSeries, updateAt and addValueLabel read that state
 * afterwards, so createSeries and addToChart must run first.
 */
package app.ui;

import org.jfree.data.Range;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.swt.ChartComposite;
import org.jfree.ui.RectangleAnchor;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.annotations.XYTitleAnnotation;
import org.jfree.chart.plot.IntervalMarker;
import com.tictactec.ta.lib.FuncUnstId;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.Core;
import java.awt.Paint;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Money Flow Index (MFI), an oscillator of prices and volume, drawn in its own pane
 * with a band between 20 and 80.
 */
public class MfiIndicator extends Indicator
{
	private static final Logger LOG = LoggerFactory.getLogger(MfiIndicator.class);

	int days;
	/**
	 * Holds the lookback computed lazily by getCacheId for the current days.
	 */
	Integer cachedId = null;
	Dataset series = null;
	double [] mfiValues;
	XYPlot plot = null;
	IndicatorCloseMarker mfiSeriesRef;

	MfiIndicator()
	{
		super(IndicatorType.MONEYFLOW);
		days = 14;
	}
	public int getDays()
	{
		return days;
	}
	@Override
	void loadParams(String[] params)
	{
		if (params.length > 1)
		{
			try
			{
				days = Integer.valueOf(params[1]);
				// Reset only on a successful parse; a failed one keeps both days and the cached
				// lookback.
				cachedId = null; // clear cache
			}
			catch (NumberFormatException nfe)
			{
				LOG.warn("Can't convert '{}' to integer. Using default days={}", params[1], 14); //$NON-NLS-1$
			}
		}
		else
		{
			LOG.warn("Missing required initialization parameter. Using defaults for {}.", type.name()); //$NON-NLS-1$
		}
	}
	/**
	 * Serializes the type and the number of days, separated by a semicolon.
	 */
	@Override
	public String serialize()
	{
		// Example: the default gives "MONEYFLOW;14", which loadParams reads back from position 1.
		String str = type.name() + ";" + days; //$NON-NLS-1$
		return str;
	}
	@Override
	public String getDisplayName()
	{
		return "MFI(" + days  + ")";
	}
	@Override
	public int getWarmupLength()
	{
		return getDays()*1;
	}
	public int getCacheId()
	{
		if (cachedId == null)
		{
			// Number of leading bars with no MFI output; output slot 0 matches the input bar at
			// this index.
			cachedId = IndicatorFactory.getCalculator().mfiLookback(getDays());
		}
		return cachedId;
	}
	// renders in a separate pane
	@Override
	public boolean isOverlay()
	{
		return false;
	}
	@Override
	public QuoteSeries createDataset(Dataset series)
	{
		return createSeries(series);
	}
	/*
	 * Precalculate the data points, and return a wrapper that will be used by the CombinedDomainXYPlot
	 */
	public IndicatorSeries createSeries(Dataset series)
	{
		this.series = series;
		if (series == null)
			return null;
		double [] highValues = series.highs();
		double [] lowValues = series.lows();
		// The closes array is passed as the close input and again as the output, so afterwards it
		// holds MFI values rather than closes.
		mfiValues = series.closes();
		double [] volumeValues = series.volumes();
		Core taLib = IndicatorFactory.getCalculator();
		// A zero unstable period means MFI output starts right after its lookback, with no extra
		// discarded bars.
		taLib.SetUnstablePeriod(FuncUnstId.Mfi, 0);
		MInteger startIdx = new MInteger();
		startIdx.value = 1;
		MInteger endIdx = new MInteger();
		endIdx.value = 1;
		taLib.mfi(0, mfiValues.length-1,
							highValues,
							lowValues,
							mfiValues,
							volumeValues,
							getDays(),
							startIdx, endIdx, mfiValues);
		return new MfiSeries(this, series.getQuotes(), series.getBaseIndex(), series.getPeriod(), series.getXRange(), getCacheId(), mfiValues);
	}
	@Override
	public String getColorName()
	{
		return "black";
	}
	@Override
	public void applyColor(StockChart stockChart, String val)
	{
	}
	/**
	 * Adds a new pane to the chart's plot.
	 */
	@Override
	public void addToChart(StockChart stockChart, int index)
	{
		XYLineAndShapeRenderer mfiRenderer = new XYLineAndShapeRenderer(true, false);
		mfiRenderer.setDrawOutlines(false);

	    // Ticks fixed at 20, 50 and 80 and the range pinned to 0–100 with auto-range off, since
	    // MFI stays within 0 to 100.
	    LinearAxis axis = new FixedTickSource(new int[]{20, 50, 80});
	    axis.setAutoRange(false);
	    Range range = new Range(0, 100);
	    axis.setRange(range);

		plot = new XYPlot(null, null, axis, mfiRenderer);
		ChartTheme.DEFAULT.applyTo(plot);

		mfiSeriesRef = new IndicatorCloseMarker(this, stockChart.getPalette(), false);
		mfiSeriesRef.setBackgroundPaint(ChartTheme2.defaultBackground);
		XYTitleAnnotation legend2 = new FilledBackdrop(0.0, 1.0, mfiSeriesRef, RectangleAnchor.TOP_LEFT);
		legend2.setToolTipText(""); //$NON-NLS-1$
		legend2.setURL(""); //$NON-NLS-1$
		plot.addAnnotation(legend2);

	    // Shades the band between 20 and 80 at 20% opacity.
	    IntervalMarker topLevel = new IntervalMarker(20.0, 80.0);
	    topLevel.setAlpha(0.2f);
	    plot.addRangeMarker(topLevel);

		stockChart.getPlot().add(plot, 1);
		stockChart.applyPalette(); // apply the palette to the series in the plot
	}
	/**
	 * Removes the plot from the chart
	 */
	@Override
	public void removeFromChart(StockChart stockChart)
	{
		stockChart.getPlot().remove(plot);
	}
	@Override
	public void updateSeries(StockChart stockChart, QuoteSeries quoteSeries)
	{
		// Replaces the pane's single dataset; requires the plot from addToChart.
		plot.setDataset(quoteSeries);
	}
	@Override
	public void onMouseEnter(Marker annotation)
	{
		if (annotation != null)
		{
			plot.addDomainMarker(annotation);
		}
	}
	@Override
	public void onMouseExit(Marker annotation)
	{
		if (annotation != null)
		{
			plot.removeDomainMarker(annotation);
			mfiSeriesRef.setLongValue(-1L);
		}
	}
	private void showValue(double value)
	{
		mfiSeriesRef.setValue(value);
	}
	@Override
	public void updateAt(Date date)
	{
		if (series != null && date != null)
		{
			Long val = series.getIndex(date);
			if (val == null)
			{
				LOG.debug("MFI index out of bounds. {}", date); //$NON-NLS-1$
				showValue(-1); // clear the values
				return;
			}
			// x index 20 with a lookback of 14 gives slot 6; x index 10 gives -4 and clears the
			// marker.
			int index = val.intValue()-getCacheId();
			if (index < mfiValues.length && index >= 0)
			{
				showValue(mfiValues[index]);
			}
			else
			{
				LOG.debug("MFI index out of bounds. {}", date); //$NON-NLS-1$
				showValue(-1); // clear the values
			}
		}
		else
		{
			// Reached before createSeries has stored a dataset or when no date is given.
			showValue(-1); // clear the values
		}
	}
	@Override
	public EventResult onEvent(ChartComposite event, ChartMouseEvent area)
	{
		EventResult result = EventResult.NONE;
		if (mfiSeriesRef.isHit(area))
		{
			LOG.debug("Close TI {}", getDisplayName());
			result = EventResult.CLOSE;
		}
		return result;
	}
	@Override
	protected void addLegendLabel(List<String> labels, ValueFormatterApi formatter)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(getDisplayName());
		labels.add(sb.toString());
	}
	@Override
	protected void addValueLabel(List<String> labels, int i, ValueFormatterApi formatter)
	{
		// i is relative to the base index: base 50, i 3 and a lookback of 14 give slot 39.
		int index = i+series.getBaseIndex()-getCacheId();
		if (index < mfiValues.length && index >= 0)
		{
			labels.add(formatter.formatDecimal(mfiValues[index]));
		}
		else
		{
			labels.add(""); // pad the empty value for this label //$NON-NLS-1$
		}
	}
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Depends only on days, as equals does.
		result = prime * result + days;
		return result;
	}
	/**
	 * Equal when the number of days matches.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		MfiIndicator other = (MfiIndicator) obj;
		if (days != other.days)
		{
			return false;
		}
		return true;
	}
}
