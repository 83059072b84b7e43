package app.ui;

import java.awt.Color;
import java.awt.Paint;

public class DirectionalPaintRenderer extends CandlestickRenderer {

	private static final Color[] colors = { ColorConverter.toAwtColor(ThemeResources.getColor("black")),
			ColorConverter.toAwtColor(ThemeResources.getColor("greenPositive")),
			ColorConverter.toAwtColor(ThemeResources.getColor("redNegativeYF")), };

	/**
	 * Turns on outline paint so each candle's outline takes the colour chosen below.
	 */
	public DirectionalPaintRenderer() {
		setUseOutlinePaint(true);
	}

	@Override
	public Paint getItemOutlinePaint(int serie, int item) {
		PricePlot plot = getPlot();
		if (plot != null) {
			ChartNotifier data = null;
			data = plot.getDataset(serie);
			if (data != null) {
				OhlcDataset arr = (OhlcDataset) data;
				// The plot's dataset must be an OhlcDataset. A rising candle gets the green entry;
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
