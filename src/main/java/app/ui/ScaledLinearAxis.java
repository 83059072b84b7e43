/*
 * LinearTickAxis that shows percent labels while keeping its ticks at data values. Tick count,
 * first tick and the length used for tick-unit selection are worked out on bounds converted by
 * ChartMath.percentChange against the scale; LinearTickAxis then labels each tick with its percent
 * value and places it at toTickValue, which converts back through ChartMath.applyPercent. Labels
 * use the percent format shared with PercentTickAxis.
 */
package app.ui;

import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.ui.RectangleEdge;
import org.jfree.data.Range;
import java.awt.geom.Rectangle2D;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScaledLinearAxis extends LinearTickAxis implements ScaleAware {
	private static final Logger logger = LoggerFactory.getLogger(ScaledLinearAxis.class);

	/**
	 * Zero until setScale is called.
	 */
	private double scale;

	public ScaledLinearAxis() {
		super();
		super.setNumberFormatOverride(PercentTickAxis.percentFormat);
	}

	@Override
	public void setScale(double scale) {
		this.scale = scale;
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

		// Converted bounds of 3 and 27 with unit 10 give floor(2.7) - ceil(0.3) + 1 = 2 ticks,
		// labelled 10% and 20%.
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
	protected Double toTickValue(Double tickValue) {
		return this.scaleInverse(tickValue);
	}

	@Override
	public double exponentLengthToJava2D(double length, Rectangle2D plotArea,
			RectangleEdge edge) {

		logger.debug("Range={}; Area={}", getRange(), plotArea);

		// Measuring on the converted range makes LogAxis pick a tick unit sized in percent, not in
		// data values.
		double one = valueToCoordinate2(0.0, plotArea, edge);
		double l = valueToCoordinate2(length, plotArea, edge);
		logger.debug("*non2: length={} one={} l={}", length, one, l);
		logger.debug("val={}", Math.abs(l - one));
		return Math.abs(l - one);
	}

	public double valueToCoordinate2(double value,
			Rectangle2D area, RectangleEdge edge) {
		Range range = getRange();
		// Same interpolation as LinearTickAxis.valueToCoordinate, but between converted bounds, so
		// its input is a percent value.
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
		if (isInverted()) {
			return max - ((value - axisMin) / (axisMax - axisMin)) * (max - min);
		} else {
			return min + ((value - axisMin) / (axisMax - axisMin)) * (max - min);
		}
	}
}
