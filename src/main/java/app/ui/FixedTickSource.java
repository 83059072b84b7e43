/*
 * Vertical axis that shows at most three fixed ticks taken from an index array instead of computed
 * values. The visible tick count of the inherited unit and range picks them: one or fewer gives
 * the middle entry, two gives the first and third, three or more all three. The array needs at
 * least three entries.
 */
package app.ui;

import org.jfree.chart.axis.NumberTick;
import org.jfree.ui.TextAnchor;
import org.jfree.ui.RectangleEdge;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class FixedTickSource extends LinearAxis {

	private int[] tickIndexes;

	public FixedTickSource(int[] indexes) {
		tickIndexes = indexes;
	}

	@Override
	protected List refreshTicksVertical(Graphics2D g2, Rectangle2D dataArea, RectangleEdge edge) {
		g2.setFont(getTickLabelFont());
		if (isAutoTickUnitSelection()) {
			selectAutoTickUnit(g2, dataArea, edge);
		}
		int requiredSpace = calculateVisibleTickCount();
		List ticks = new ArrayList();
		if (requiredSpace <= 1) {
			ticks.add(createTick(tickIndexes[1]));
		} else if (requiredSpace == 2) {
			ticks.add(createTick(tickIndexes[0]));
			ticks.add(createTick(tickIndexes[2]));
		} else if (requiredSpace >= 3) {
			ticks.add(createTick(tickIndexes[0]));
			ticks.add(createTick(tickIndexes[1]));
			ticks.add(createTick(tickIndexes[2]));
		}
		return ticks;
	}

	/**
	 * The tick sits at the integer's value and shows it as its label, so 20 gives a tick at 20.0
	 * labelled "20".
	 */
	protected NumberTick createTick(int date) {
		return new NumberTick(new Double(date), Integer.toString(date), TextAnchor.CENTER_LEFT,
				TextAnchor.CENTER_LEFT, 0.0);
	}
}
