package app.ui;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.annotations.XYTitleAnnotation;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.Title;
import org.jfree.ui.RectangleAnchor;

/**
 * A legend drawn inside a plot over a filled background. The legend's area is known once it has
 * been drawn: the annotation reports it as its entity area, which it does only while a tooltip or
 * URL is set, so callers set both to "".
 */
public class FilledBackdrop extends XYTitleAnnotation {

	protected Shape area;

	public FilledBackdrop(double x, double y,
			Title annotation, RectangleAnchor anchor) {
		super(x, y, annotation, anchor);
	}

	@Override
	public void draw(Graphics2D g2, XYPlot plot, Rectangle2D dataArea,
			ValueAxis domainAxis, ValueAxis rangeAxis, int rendererIndex,
			PlotRenderingInfo info) {
		// Fills the legend's area with the default background before drawing the legend. With no
		// area, only the legend itself is drawn.
		if (area != null) {
			g2.setPaint(ChartTheme2.defaultBackground);
			g2.fill(area);
		}
		super.draw(g2, plot, dataArea, domainAxis, rangeAxis, rendererIndex, info);
	}

	@Override
	protected void addEntity(PlotRenderingInfo info, Shape hotspot,
			int rendererIndex, String toolTipText, String urlText) {
		area = hotspot;
		super.addEntity(info, hotspot, rendererIndex, toolTipText, urlText);
	}
}
