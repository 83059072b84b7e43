package app.ui;

import org.jfree.swt.SWTUtils;
import org.jfree.data.xy.XYDataset;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.OHLCDataset;
import org.jfree.chart.renderer.xy.CandlestickRenderer;
import java.awt.Color;
import java.awt.Paint;

public class DirectionalPaintRenderer extends CandlestickRenderer {

	private static final Color[] colors = { SWTUtils.toAwtColor(ThemeResources.getColor("black")),
			SWTUtils.toAwtColor(ThemeResources.getColor("greenPositive")),
			SWTUtils.toAwtColor(ThemeResources.getColor("redNegativeYF")), };

	/**
	 * Turns on outline paint so each candle's outline takes the colour chosen below.
	 */
	public DirectionalPaintRenderer() {
		setUseOutlinePaint(true);
	}

	@Override
	public Paint getItemOutlinePaint(int serie, int item) {
		XYPlot plot = getPlot();
		if (plot != null) {
			XYDataset data = null;
			data = plot.getDataset(serie);
			if (data != null) {
				OHLCDataset arr = (OHLCDataset) data;
				// The plot's dataset must be an OHLCDataset. A rising candle gets the green entry;
				// a close equal to or below the open gets the red one.
				if (arr.getCloseValue(serie, item) > arr.getOpenValue(serie, item)) {
					return colors[1];
				} else {
					return colors[2];
				}
			}
		}
		return super.getItemOutlinePaint(serie, item);
	}
}
