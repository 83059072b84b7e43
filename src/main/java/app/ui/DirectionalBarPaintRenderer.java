package app.ui;

import java.awt.Color;
import java.awt.Paint;

public class DirectionalBarPaintRenderer extends BarRendererBase {

	private static final Color[] colors = { ColorConverter.toAwtColor(ThemeResources.getColor("black")),
			ColorConverter.toAwtColor(ThemeResources.getColor("greenPositive")),
			ColorConverter.toAwtColor(ThemeResources.getColor("redNegativeYF")), };

	@Override
	public Paint getItemPaint(int serie, int item) {
		PricePlot plot = getPlot();
		if (plot != null) {
			ChartNotifier data = null;
			data = plot.getDataset(serie);
			if (data != null) {
				OhlcDataset arr = (OhlcDataset) data;
				// The bar fill follows candle direction: green when close exceeds open, red
				// otherwise, including equal. Without a plot or dataset the inherited paint is
				// used.
				if (arr.getCloseValue(serie, item) > arr.getOpenValue(serie, item)) {
					return colors[1];
				} else {
					return colors[2];
				}
			}
		}
		return super.getItemPaint(serie, item);
	}
}
