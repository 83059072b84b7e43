/*
 * Vertical axis that labels ticks as percentages, working out tick count, first tick and
 * coordinates on values converted by ChartMath.percentChange against the scale set through
 * ScaleAware. toTickValue maps each percent tick back through ChartMath.applyPercent, so the tick
 * is placed at its data value. The tick list from the LinearAxis base is cached and dropped on
 * reserveSpace and setRange.
 */
package app.ui;

import org.jfree.chart.plot.Plot;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.AxisSpace;
import org.jfree.ui.RectangleEdge;
import org.jfree.data.Range;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class PercentTickAxis extends LinearAxis implements ScaleAware {

	/**
	 * Shared with ScaledLinearAxis. Shows at most one decimal followed by a literal percent sign,
	 * so 12.34 prints as 12.3%; the decimal separator follows the default locale.
	 */
	static final DecimalFormat percentFormat = ((DecimalFormat) NumberFormat
			.getInstance());
	static {
		percentFormat.applyPattern("#.#'%'");
	}

	/**
	 * Zero until setScale is called.
	 */
	private double scale;
	protected List cachedTicks;

	public PercentTickAxis() {
		super();
		super.setNumberFormatOverride(percentFormat);
	}

	@Override
	public void setScale(double scale) {
		this.scale = scale;
	}

	protected void resetTicks() {
		this.cachedTicks = null;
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

	@Override
	public void setNumberFormatOverride(NumberFormat formatter) {
		// the percent format set in the constructor is kept
	}

	private double scaleForward(double y) {
		return ChartMath.percentChange(y, this.scale);
	}

	private double scaleInverse(double y) {
		return ChartMath.applyPercent(y, this.scale);
	}

	@Override
	protected int calculateVisibleTickCount() {
		double size = getTickUnit().getSize();
		Range r = getRange();

		// get the 0%-based range
		double upper = scaleForward(r.getUpperBound());
		double lower = scaleForward(r.getLowerBound());

		// Same counting as in value units: converted bounds of 3 and 27 with unit 10 give
		// floor(2.7) - ceil(0.3) + 1 = 2 ticks.
		int count = (int) (Math.floor(upper / size) - Math.ceil(lower / size) + 1);
		return count;
	}

	@Override
	public double calculateLowestVisibleTickValue() {
		NumberTickUnit tick = getTickUnit();
		double size = tick.getSize();
		Range r = getRange();
		return Math.ceil(scaleForward(r.getLowerBound()) / size) * size;
	}

	@Override
	protected List refreshTicksVertical(Graphics2D g2, Rectangle2D dataArea,
			final RectangleEdge edge) {
		if (cachedTicks != null) {
			return cachedTicks;
		}

		cachedTicks = super.refreshTicksVertical(g2, dataArea, edge);

		return cachedTicks;
	}

	@Override
	protected Double toTickValue(Double tickValue) {
		return this.scaleInverse(tickValue);
	}

	@Override
	public double lengthToJava2D(double length, Rectangle2D plotArea, RectangleEdge edge) {
		// Measures a length given in percent units, as the pixel distance between 0 and that
		// length on the converted range.
		double one = valueToCoordinate(0.0, plotArea, edge);
		return Math.abs(valueToCoordinate(length, plotArea, edge) - one);
	}

	public double valueToCoordinate(double value,
			Rectangle2D area, RectangleEdge edge) {
		Range range = getRange();
		double axisMin = scaleForward(range.getLowerBound());
		double axisMax = scaleForward(range.getUpperBound());

		double min = 0.0;
		double max = 0.0;
		if (RectangleEdge.isTopOrBottom(edge)) {
			min = area.getX();
			max = area.getMaxX();
		} else if (RectangleEdge.isLeftOrRight(edge)) {
			max = area.getMinY();
			min = area.getMaxY();
		}
		// Linear interpolation between the converted bounds; vertical edges run from the bottom of
		// the area up to its top.
		if (isInverted()) {
			return max - ((value - axisMin) / (axisMax - axisMin)) * (max - min);
		} else {
			return min + ((value - axisMin) / (axisMax - axisMin)) * (max - min);
		}
	}
}
