package app.ui;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class FilledBackdrop extends ChartLegend {

	public FilledBackdrop(double x, double y,
			IndicatorAnnotation annotation, EdgePosition anchor) {
		super(x, y, annotation, anchor);
	}

	@Override
	protected Object draw(Graphics2D g2,
			IndicatorAnnotation annotation, Rectangle2D dataArea,
			DrawParams plotState) {
		// Fills the legend's area with the default background before drawing the legend. With no
		// area, only the legend itself is drawn.
		if (area != null) {
			g2.setPaint(ChartTheme2.defaultBackground);
			g2.fill(area);
		}
		return super.draw(g2, annotation, dataArea, plotState);
	}
}
