/*
 * Vertical axis that keeps LogAxis as its base but lays out ticks at evenly spaced values.
 * refreshTicksVertical builds the major and minor ticks once and caches them; reserveSpace and
 * setRange drop the cache and restore the default tick unit, so each layout pass rebuilds them.
 * Subclasses change the layout through calculateVisibleTickCount, calculateLowestVisibleTickValue
 * and toTickValue, which maps a tick's value to the position where it is drawn.
 */
package app.ui;

import org.jfree.chart.axis.LogAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.axis.TickType;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.NumberTick;
import org.jfree.chart.axis.AxisSpace;
import org.jfree.ui.TextAnchor;
import org.jfree.ui.RectangleEdge;
import org.jfree.data.Range;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LinearTickAxis extends LogAxis {

	private static final Logger logger = LoggerFactory.getLogger(LinearTickAxis.class);

	/**
	 * Ten-unit step labelled with at most one decimal, used at start and after each reset.
	 */
	private static final NumberTickUnit defaultNumberFormat = new NumberTickUnit(10,
			new DecimalFormat("0.#"));

	/**
	 * Cached tick list; null means it is rebuilt on the next refreshTicksVertical.
	 */
	protected List<NumberTick> ticks;

	public LinearTickAxis() {
		super(null);
		setStandardTickUnits(NumberAxis.createStandardTickUnits());
		setDefaultAutoRange(new Range(0.1d, 1));
		setTickUnit(defaultNumberFormat, false, false);
	}

	protected void resetTicks() {
		ticks = null;
		setTickUnit(defaultNumberFormat, false, false);
	}

	@Override
	public AxisSpace reserveSpace(Graphics2D g2, Plot plotState,
			Rectangle2D dataArea, RectangleEdge edge, AxisSpace plotAxisState) {
		resetTicks();
		return super.reserveSpace(g2, plotState, dataArea, edge, plotAxisState);
	}

	@Override
	public void setRange(Range range, boolean notify,
			boolean turnOffAutoRange) {
		super.setRange(range, notify, turnOffAutoRange);
		resetTicks();
	}

	protected int calculateVisibleTickCount() {
		double size = getTickUnit().getSize();
		Range r = getRange();
		// Counts multiples of the unit inside the range: for 3 to 27 with unit 10, floor(2.7) -
		// ceil(0.3) + 1 = 2, the ticks at 10 and 20.
		int count = (int) (Math.floor(r.getUpperBound() / size)
				- Math.ceil(r.getLowerBound() / size) + 1);
		return count;
	}

	public double calculateLowestVisibleTickValue() {
		NumberTickUnit tick = getTickUnit();
		double size = tick.getSize();
		Range r = getRange();
		return Math.ceil(r.getLowerBound() / size) * size;
	}

	@Override
	protected List refreshTicksVertical(Graphics2D g2, Rectangle2D dataArea,
			final RectangleEdge edge) {
		// An empty list from an earlier pass with more than 500 ticks is cached as well and
		// returned until the next reset.
		if (ticks != null) {
			return ticks;
		}

		List result = new java.util.ArrayList();
		result.clear();
		g2.setFont(getTickLabelFont());
		logger.debug("tickUnit={}", getTickUnit());
		if (isAutoTickUnitSelection()) {
			selectVerticalAutoTickUnit(g2, dataArea, edge);
		}

		NumberTickUnit unit = getTickUnit();
		double size = unit.getSize();
		int count = calculateVisibleTickCount();
		double start = calculateLowestVisibleTickValue();

		// no ticks are generated when there would be too many of them
		if (count <= 500) {
			int minorCount = getMinorTickCount();
			if (minorCount <= 0) {
				minorCount = unit.getMinorTickCount();
			}
			// Minor ticks below the first major tick: with start 10, unit 10 and 5 minor steps
			// this tries 8, 6, 4 and 2, keeping those inside the range.
			for (int minor = 1; minor < minorCount; minor++) {
				double minorTickValue = start - (size * minor / minorCount);
				if (getRange().contains(minorTickValue)) {
					result.add(new NumberTick(TickType.MINOR, // tick type
							toTickValue(minorTickValue),
							"", // label, empty string
							TextAnchor.TOP_CENTER, // text anchor
							TextAnchor.CENTER, // rotation anchor
							0.0));
				}
			}
			for (int iterations = 0; iterations < count; iterations++) {
				TextAnchor anchor = null;
				TextAnchor rotationAnchor = null;
				double angle = 0.0;
				double currentTickValue = start + (iterations * size);

				// Labels show the unconverted tick value, while the tick itself is placed at
				// toTickValue of it.
				NumberFormat format = getNumberFormatOverride();
				String label;
				if (format != null) {
					label = format.format(currentTickValue);
				} else {
					label = getTickUnit().valueToString(currentTickValue);
				}

				// Rotated labels turn a quarter turn counterclockwise on the left edge and
				// clockwise elsewhere; unrotated ones are right-aligned on the left edge so they
				// end at the axis.
				if (isVerticalTickLabels()) {
					if (edge == RectangleEdge.LEFT) {
						anchor = TextAnchor.BOTTOM_CENTER;
						rotationAnchor = TextAnchor.BOTTOM_CENTER;
						angle = -Math.PI / 2.0;
					} else {
						anchor = TextAnchor.BOTTOM_CENTER;
						rotationAnchor = TextAnchor.BOTTOM_CENTER;
						angle = Math.PI / 2.0;
					}
				} else {
					if (edge == RectangleEdge.LEFT) {
						anchor = TextAnchor.CENTER_RIGHT;
						rotationAnchor = TextAnchor.CENTER_RIGHT;
					} else {
						anchor = TextAnchor.CENTER_LEFT;
						rotationAnchor = TextAnchor.CENTER_LEFT;
					}
				}
				NumberTick tick = new NumberTick(toTickValue(currentTickValue),
						label, anchor,
						rotationAnchor, angle);
				result.add(tick);
				// if there are minor ticks
				double nextTickValue = start + (iterations + 1)
						* size;
				for (int minor = 1; minor
						< minorCount; minor++) {
					double minorTickValue = currentTickValue
							+ (nextTickValue - currentTickValue) * minor
							/ minorCount;
					if (getRange().contains(minorTickValue)) {
						result.add(new NumberTick(TickType.MINOR, // tick type
								toTickValue(minorTickValue),
								"", // label, empty string
								TextAnchor.TOP_CENTER, // text anchor
								TextAnchor.CENTER, // rotation anchor
								0.0));
					}
				}
			}
		}
		logger.debug("ticks={}", ExceptionUtils.describe(result));
		ticks = result;
		return ticks;
	}

	protected Double toTickValue(Double tickValue) {
		return tickValue;
	}

	@Override
	public double valueToJava2D(double value, Rectangle2D plotArea, RectangleEdge edge) {
		double result = 0.0;
		// A log scale has no position for zero, so zero is pinned to the bottom edge of the area.
		if (value == 0.0) {
			result = plotArea.getMaxY();
		} else {
			result = super.valueToJava2D(value, plotArea, edge);
		}
		return result;
	}

	protected double valueToCoordinate(double value,
			Rectangle2D area, RectangleEdge edge) {
		Range range = getRange();
		double axisMin = range.getLowerBound();
		double axisMax = range.getUpperBound();

		double min = 0.0;
		double max = 0.0;
		// Vertical edges map the lower bound to the bottom, since Java2D y grows downward: for
		// range 0 to 100 over y 0 to 200, value 25 lands at 200 - 0.25 * 200 = 150.
		if (RectangleEdge.isTopOrBottom(edge)) {
			min = area.getX();
			max = area.getMaxX();
		} else if (RectangleEdge.isLeftOrRight(edge)) {
			max = area.getMinY();
			min = area.getMaxY();
		}
		if (isInverted()) {
			return max - ((value - axisMin) / (axisMax - axisMin)) * (max - min);
		} else {
			return min + ((value - axisMin) / (axisMax - axisMin)) * (max - min);
		}
	}

	/**
	 * The log axis picks its tick unit by this length. The ticks here step through values, so the
	 * length is one of values.
	 */
	@Override
	public double exponentLengthToJava2D(double length, Rectangle2D plotArea, RectangleEdge edge) {

		logger.debug("Range={}; Area={}", getRange(), plotArea);

		// For range 0 to 100 over a 200-pixel height, a length of 10 gives |180 - 200| = 20
		// pixels.
		double one = valueToCoordinate(0.0, plotArea, edge);
		double l = valueToCoordinate(length, plotArea, edge);
		logger.debug("*non2: length={} one={} l={}", length, one, l);
		logger.debug("val={}", Math.abs(l - one));
		return Math.abs(l - one);
	}
}
