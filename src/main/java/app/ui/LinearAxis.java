package app.ui;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTick;
import org.jfree.ui.RectangleEdge;

/**
 * Number axis for the price plot and the indicator sub-plots. Subclasses may count and place ticks
 * in a space of their own (e.g. percent change); toTickValue maps each tick back to an axis value.
 */
public class LinearAxis extends NumberAxis {

	protected Double toTickValue(Double tickValue) {
		return tickValue;
	}

	@Override
	protected List refreshTicksVertical(Graphics2D g2, Rectangle2D dataArea, RectangleEdge edge) {
		List result = new ArrayList();
		for (Object o : super.refreshTicksVertical(g2, dataArea, edge)) {
			NumberTick tick = (NumberTick) o;
			result.add(new NumberTick(tick.getTickType(), toTickValue(tick.getValue()), tick.getText(),
					tick.getTextAnchor(), tick.getRotationAnchor(), tick.getAngle()));
		}
		return result;
	}
}
