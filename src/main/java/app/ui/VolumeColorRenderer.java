/*
 * Bar renderer for volume that colours each bar by the change of close from the previous quote:
 * rising bars take the greenPositive colour, falling ones redNegativeYF and unchanged ones black.
 * A colour given to the constructor replaces this for every bar.
 */
package app.ui;

import org.jfree.swt.SWTUtils;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import java.awt.Color;
import java.awt.Paint;

import com.norlanix.quotes.historical.HistoricalQuote;

public class VolumeColorRenderer extends XYBarRenderer {

	private static final Color[] colors = { SWTUtils.toAwtColor(ThemeResources.getColor("black")),
			SWTUtils.toAwtColor(ThemeResources.getColor("greenPositive")),
			SWTUtils.toAwtColor(ThemeResources.getColor("redNegativeYF")), };

	private VolumeDataset volumeSeries;

	private Color fixedColor = null;

	public VolumeColorRenderer(double over, VolumeDataset series) {
		super(over);
		setShadowVisible(false);
		setVolumeSeries(series);
	}

	public VolumeColorRenderer(double over, VolumeDataset series, Color color) {
		this(over, series);
		this.fixedColor = color;
	}

	public void setVolumeSeries(VolumeDataset series) {
		volumeSeries = series;
	}

	@Override
	public Paint getItemPaint(int serie, int item) {
		if (fixedColor != null) {
			return fixedColor;
		}
		if (volumeSeries == null) {
			return colors[0];
		}
		double value = 0.0;
		// The item index selects the quote, and the first item has no previous close, so it stays
		// black; a close of 10.5 after 10.0 gives 0.5 and the greenPositive colour.
		if (item - 1 >= 0) {
			HistoricalQuote last = volumeSeries.quoteAt(item - 1);
			value = volumeSeries.quoteAt(item).getClose() - last.getClose();
		}
		if (value == 0) {
			return colors[0];
		} else if (value > 0) {
			return colors[1];
		} else {
			return colors[2];
		}
	}
}
