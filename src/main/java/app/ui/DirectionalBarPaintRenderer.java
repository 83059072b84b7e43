/*
 * High-low bar renderer that colours each bar by its direction: the greenPositive colour when the
 * close is above the open, redNegativeYF otherwise, an equal close included. The plot's dataset at
 * the series index must be an OHLCDataset; without a plot or dataset the inherited paint is used.
 */
package app.ui;

import org.jfree.swt.SWTUtils;
import org.jfree.data.xy.XYDataset;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.OHLCDataset;
import java.awt.Color;
import java.awt.Paint;

public class DirectionalBarPaintRenderer extends BarRendererBase {

	private static final Color[] colors = { SWTUtils.toAwtColor(ThemeResources.getColor("black")),
			SWTUtils.toAwtColor(ThemeResources.getColor("greenPositive")),
			SWTUtils.toAwtColor(ThemeResources.getColor("redNegativeYF")), };

	@Override
	public Paint getItemPaint(int serie, int item) {
		XYPlot plot = getPlot();
		if (plot != null) {
			XYDataset data = null;
			data = plot.getDataset(serie);
			if (data != null) {
				OHLCDataset arr = (OHLCDataset) data;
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
