package app.ui;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws at most three ticks from the first three array entries, so the array needs at least three
 * values. It is kept as given, so later changes to it change the ticks.
 */
public class FixedTickSource extends LinearAxis {

	private int[] tickIndexes;

	public FixedTickSource(int[] indexes) {
		tickIndexes = indexes;
	}

	@Override
	protected List refreshTicks(Graphics2D g2, Rectangle2D dataArea, AxisEdge edge) {
		g2.setFont(getTickLabelFont());
		if (isAutoTickUnitSelection()) {
			selectAutoTickUnit(g2, dataArea, edge);
		}
		int requiredSpace = countTicks();
		List ticks = new ArrayList();
		// One tick fits: the middle value. Two: the first and last. Three or more: all three.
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

	protected AxisTick createTick(int date) {
		return new AxisTick(new Double(date), Integer.toString(date), LabelAlignment.CENTER_LEFT,
				LabelAlignment.CENTER_LEFT, 0.0);
	}
}
