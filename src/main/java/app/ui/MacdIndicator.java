/*
 * Computes MACD for a chart dataset with the TA-Lib Core from IndicatorFactory and shows it in its
 * own plot pane. createSeries fills three parallel arrays (MACD line, signal, divergence) and
 * remembers the dataset. addToChart builds the pane, renderers and legend markers, and
 * updateSeries then feeds the pane a line dataset and a bar dataset built from the stored arrays.
 * Each array slot is offset from the dataset's x index by the TA-Lib lookback from getCacheId,
 * which updateAt and addValueLabel subtract. createSeries and addToChart must run before the other
 * rendering methods, which read the stored arrays, plot and markers.
 */
package app.ui;

import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.block.BlockContainer;
import org.jfree.data.xy.XYDataset;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.swt.ChartComposite;
import org.jfree.chart.title.CompositeTitle;
import org.jfree.ui.RectangleAnchor;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.annotations.XYTitleAnnotation;
import org.jfree.chart.renderer.xy.StandardXYBarPainter;
import org.jfree.chart.block.FlowArrangement;
import com.tictactec.ta.lib.FuncUnstId;
import com.tictactec.ta.lib.MInteger;
import com.tictactec.ta.lib.Core;
import java.awt.Color;
import java.awt.Paint;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The MACD indicator, also known as moving average convergence divergence (MACD), is a trend-following momentum indicator that shows the relationship between two moving averages of prices.
 * The MACD is calculated by subtracting the 26-day exponential moving average (EMA) from the 12-day EMA.
 * A nine-day EMA of the MACD, called the "signal line", is then plotted on top of the MACD, functioning as a trigger for buy and sell signals.
 */
public class MacdIndicator extends Indicator
{
	private static final Logger LOG = LoggerFactory.getLogger(MacdIndicator.class);

	/**
	 * The three periods are the only state used by serialize, equals and hashCode.
	 */
	int slowPeriod;
	int fastPeriod;
	int signalPeriod;
	/**
	 * Holds the lookback computed lazily by getCacheId; loadParams resets it to null after
	 * parsing.
	 */
	Integer cachedId = null;
	Dataset series = null;
	/**
	 * After createSeries these hold the MACD line, signal line and divergence; slot i holds the
	 * value for dataset x index i plus the lookback.
	 */
	double [] closeValues;
	double [] emaValues;
	double [] divergenceValues;
	XYPlot plot = null;
	/**
	 * Kept as fields so updateAt and onMouseExit can show or clear their values.
	 */
	IndicatorCloseMarker mainMarker;
	IndicatorCloseMarker emaMarker;
	IndicatorCloseMarker divergenceMarker;
	XYTitleAnnotation legend;

	MacdIndicator()
	{
		super(IndicatorType.MACD);
		fastPeriod = 12;
		slowPeriod = 26;
		signalPeriod = 9;
	}
	public MacdIndicator(int fast, int slow, int signal)
	{
		super(IndicatorType.MACD);
		fastPeriod = fast;
		slowPeriod = slow;
		signalPeriod = signal;
	}
	public int getSlowPeriod()
	{
		return slowPeriod;
	}
	public int getFastPeriod()
	{
		return fastPeriod;
	}
	public int getSignalPeriod()
	{
		return signalPeriod;
	}
	@Override
	void loadParams(String[] params)
	{
		// Needs at least four entries with params[0] holding the type, as serialize writes it;
		// each period parses on its own, and a bad entry keeps that field's current value while
		// the others still apply.
		if (params.length > 3)
		{
			try
			{
				fastPeriod = Integer.valueOf(params[1]);
			}
			catch (NumberFormatException nfe)
			{
				LOG.warn("Can't convert '{}' to integer. Using default fast={}", params[1], 12); //$NON-NLS-1$
			}
			try
			{
				slowPeriod = Integer.valueOf(params[2]);
			}
			catch (NumberFormatException nfe)
			{
				LOG.warn("Can't convert '{}' to integer. Using default slow={}", params[2], 26); //$NON-NLS-1$
			}
			try
			{
				signalPeriod = Integer.valueOf(params[3]);
			}
			catch (NumberFormatException nfe)
			{
				LOG.warn("Can't convert '{}' to integer. Using default signal={}", params[3], 9); //$NON-NLS-1$
			}
			// Reset even when every parse failed, so the lookback is recomputed on next use.
			cachedId = null; // clear cache
		}
		else
		{
			LOG.warn("Missing required initialization parameter. Using defaults for {}.", type.name()); //$NON-NLS-1$
		}
	}
	/**
	 * Serializes the type and the parameters, separated by semicolons.
	 */
	@Override
	public String serialize()
	{
		// Example: the defaults give "MACD;12;26;9", which loadParams reads back from positions 1
		// to 3.
		String str = type.name() + ";" + fastPeriod + ";" + slowPeriod + ";" + signalPeriod; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		return str;
	}
	@Override
	public String getDisplayName()
	{
		return "MACD(" + fastPeriod  + "," + slowPeriod + "," + signalPeriod + ")";
	}
	public String getLabel()
	{
		return "MACD(" + fastPeriod  + "," + slowPeriod + "," + signalPeriod + ")";
	}
	@Override
	public int getWarmupLength()
	{
		// With the default slow period of 26 this asks for 104 bars of history.
		return getSlowPeriod()*4;
	}
	/**
	 * Returns the TA-Lib lookback for the current periods, the number of leading bars that produce
	 * no MACD output; output slot 0 lines up with the input bar at this index.
	 */
	public int getCacheId()
	{
		if (cachedId == null)
		{
			cachedId = IndicatorFactory.getCalculator().macdLookback(getFastPeriod(), getSlowPeriod(), getSignalPeriod());
		}
		return cachedId.intValue();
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
		closeValues = series.closes();
		emaValues = new double[closeValues.length];
		divergenceValues = new double[closeValues.length];
		Core taLib = IndicatorFactory.getCalculator();
		// A zero unstable period means EMA output starts right after its lookback, with no extra
		// discarded bars.
		taLib.SetUnstablePeriod(FuncUnstId.Ema, 0);
		MInteger startIdx = new MInteger();
		startIdx.value = 1;
		MInteger endIdx = new MInteger();
		endIdx.value = 1;
		// Runs over the whole array; closeValues is both the input and the MACD output, so
		// afterwards it holds MACD values rather than closes, while emaValues gets the signal and
		// divergenceValues the histogram, each starting at slot 0.
		taLib.macd(0, closeValues.length-1, closeValues, getFastPeriod(), getSlowPeriod(), getSignalPeriod(), startIdx, endIdx, closeValues, emaValues, divergenceValues);
		// The lookback is passed along so the series can line the arrays up with the quotes.
		return new MacdSeries(this, series.getQuotes(), series.getBaseIndex(), series.getPeriod(), series.getXRange(), getCacheId(), closeValues, emaValues, divergenceValues);
	}
	/**
	 * Creates a dataset for the Divergence series values.
	 */
	protected XYDataset createDivergenceSeries()
	{
		if (series == null)
			return null;
	    // Reuses the divergence array from the most recent createSeries; returns null before any.
	    return new MacdSeriesDecorator(this, series.getQuotes(), series.getBaseIndex(), series.getPeriod(), series.getXRange(), getCacheId(), divergenceValues);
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
	    // Renderer 0 draws the two series of the MacdSeries dataset as lines; renderer 1 draws the
	    // divergence bars from dataset 1, set in updateSeries.
	    XYLineAndShapeRenderer zeroLineRenderer = new XYLineAndShapeRenderer(true, false);
	    zeroLineRenderer.setDrawOutlines(false);
	    zeroLineRenderer.setBaseShapesVisible(false);
	    XYBarRenderer divergenceRenderer = new XYBarRenderer();
	    divergenceRenderer.setDrawBarOutline(false);
	    divergenceRenderer.setShadowVisible(false);
	    LinearAxis axis = new LinearAxis();
	    // Leaves headroom at the top of the pane, where the legend is anchored.
	    axis.setUpperMargin(0.2);
		plot = new XYPlot(null, null, axis, null);
		ChartTheme.DEFAULT.applyTo(plot);
		// add EMA and Divergence series
		plot.setRenderer(0, zeroLineRenderer);
		plot.setRenderer(1, divergenceRenderer);

		CompositeTitle legend2 = new CompositeTitle(new BlockContainer(new FlowArrangement()));
		// Only this marker is hit-tested by onEvent to close the indicator.
		mainMarker = new IndicatorCloseMarker(this, stockChart.getPalette(), false);
		mainMarker.setBackgroundPaint(ChartTheme2.defaultBackground);
		legend2.getContainer().add(mainMarker);
		emaMarker = new IndicatorCloseMarker(this, stockChart.getPalette(), false, false);
		emaMarker.setBackgroundPaint(ChartTheme2.defaultBackground);
		emaMarker.setText("EMA");
		emaMarker.setColor(Color.red);
		legend2.getContainer().add(emaMarker);
		divergenceMarker = new IndicatorCloseMarker(this, stockChart.getPalette(), false, false);
		divergenceMarker.setBackgroundPaint(ChartTheme2.defaultBackground);
		divergenceMarker.setText("Divergence");
		divergenceMarker.setColor(Color.black);
		legend2.getContainer().add(divergenceMarker);

		// Relative position (0, 1) with TOP_LEFT anchoring places the legend in the pane's
		// top-left corner.
		legend = new FilledBackdrop(0.0, 1.0, legend2, RectangleAnchor.TOP_LEFT);
		legend.setToolTipText(""); //$NON-NLS-1$
		legend.setURL(""); //$NON-NLS-1$
		plot.addAnnotation(legend);

		stockChart.getPlot().add(plot, 1);
		// The series paints below are set after applyPalette, so they are the last values applied
		// to the renderers.
		stockChart.applyPalette(); // apply the palette to the series in the plot
		// Setup colors.
		divergenceRenderer.setBarPainter(new StandardXYBarPainter());
		Color color = Color.black;
		// Alpha 150 of 255 makes the divergence bars partly transparent black.
		Color transparent = new Color(color.getRed(), color.getGreen(), color.getBlue(), 150);
		divergenceRenderer.setSeriesPaint(0, transparent);
		zeroLineRenderer.setSeriesPaint(0, Color.blue);
		zeroLineRenderer.setSeriesPaint(1, Color.red);
	}
	/**
	 * Removes the plot from the chart
	 */
	@Override
	public void removeFromChart(StockChart stockChart)
	{
		// Needs the plot created by addToChart.
		stockChart.getPlot().remove(plot);
	}
	@Override
	public void updateSeries(StockChart stockChart, QuoteSeries quoteSeries)
	{
		// Requires addToChart to have run; dataset 1 is rebuilt from the arrays of the latest
		// createSeries, so that call should come first for the bars to match the lines.
		plot.setDataset(0, quoteSeries);
		// decorate with a new Bar style series
		if (quoteSeries == null)
		{
			plot.setDataset(1, (XYDataset)null);
		}
		else
		{
			plot.setDataset(1, createDivergenceSeries());
		}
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
			// setLongValue(-1L) is used throughout to blank all three markers.
			mainMarker.setLongValue(-1L);
			emaMarker.setLongValue(-1L);
			divergenceMarker.setLongValue(-1L);
		}
	}
	@Override
	public void updateAt(Date date)
	{
		if (series != null && date != null)
		{
			Long val = series.getIndex(date); // Gets the x value at the specified date, or null if the date is out of bounds
			if (val != null)
			{
				// Turns the x index into an array slot: x index 40 with a lookback of 33 gives
				// slot 7, while x index 20 gives -13 and blanks the markers.
				int index = val.intValue()-getCacheId();
				if (index < closeValues.length && index >= 0)
				{
					double value = closeValues[index];
					mainMarker.setValue(value);
					emaMarker.setValue(emaValues[index]);
					divergenceMarker.setValue(divergenceValues[index]);
				}
				else
				{
					LOG.debug("{} index out of bounds. {}", this.getClass().getSimpleName(), date); //$NON-NLS-1$
					mainMarker.setLongValue(-1L);
					emaMarker.setLongValue(-1L);
					divergenceMarker.setLongValue(-1L);
				}
			}
			else
			{
				LOG.debug("{} index out of bounds. {}", this.getClass().getSimpleName(), date); //$NON-NLS-1$
				mainMarker.setLongValue(-1L);
				emaMarker.setLongValue(-1L);
				divergenceMarker.setLongValue(-1L);
			}
		}
		else
		{
			mainMarker.setLongValue(-1L);
			emaMarker.setLongValue(-1L);
			divergenceMarker.setLongValue(-1L);
		}
	}
	@Override
	public EventResult onEvent(ChartComposite event, ChartMouseEvent area)
	{
		EventResult result = EventResult.NONE;
		// Only a hit on the main marker closes the indicator; the EMA and divergence markers are
		// not checked.
		if (mainMarker.isHit(area))
		{
			LOG.debug("Close TI {}", getDisplayName());
			result = EventResult.CLOSE;
		}
		return result;
	}
	@Override
	protected void addLegendLabel(List<String> labels, ValueFormatterApi formatter)
	{
		// Adds three labels in the same order addValueLabel adds its three values, so header and
		// value columns line up.
		StringBuilder sb = new StringBuilder();
		sb.append(getDisplayName());
		labels.add(sb.toString());
		sb = new StringBuilder();
		sb.append(getDisplayName()).append(" EMA");
		labels.add(sb.toString());
		sb = new StringBuilder();
		sb.append(getDisplayName()).append(" Divergence");
		labels.add(sb.toString());
	}
	@Override
	protected void addValueLabel(List<String> labels, int i, ValueFormatterApi formatter)
	{
		// i is relative to the dataset's base index: base 100, i 5 and a lookback of 33 give slot
		// 72.
		int index = i+series.getBaseIndex()-getCacheId();
		// Out-of-range rows still add three entries, keeping every row the same width as the
		// header.
		if (index < closeValues.length && index >= 0)
		{
			labels.add(formatter.formatDecimal(closeValues[index]));
			labels.add(formatter.formatDecimal(emaValues[index]));
			labels.add(formatter.formatDecimal(divergenceValues[index]));
		}
		else
		{
			labels.add(""); // pad the empty values //$NON-NLS-1$
			labels.add(""); // pad the empty values //$NON-NLS-1$
			labels.add(""); // pad the empty values //$NON-NLS-1$
		}
	}
	@Override
	public int hashCode()
	{
		// Built from the same three periods that equals compares, so equal indicators share a
		// hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + fastPeriod;
		result = prime * result + signalPeriod;
		result = prime * result + slowPeriod;
		return result;
	}
	/**
	 * Equal when the fast, slow and signal periods match.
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
		// The exact class check means an instance of a subclass never equals a MacdIndicator.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		MacdIndicator other = (MacdIndicator) obj;
		if (fastPeriod != other.fastPeriod)
		{
			return false;
		}
		if (signalPeriod != other.signalPeriod)
		{
			return false;
		}
		if (slowPeriod != other.slowPeriod)
		{
			return false;
		}
		return true;
	}
}
