package app.ui;

import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.swt.ChartComposite;
import org.jfree.swt.SWTGraphics2D;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.axis.ValueAxis;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.widgets.Composite;

import com.norlanix.quotes.historical.HistoricalQuote;

public class CrosshairOverlay extends ChartComposite {

	private ChartWidgetController chartModel;
	private TracerType renderMode;
	private HistoricalQuote crosshairQuote = null;

	public CrosshairOverlay(Composite parent, int style, JFreeChart chart, int width, int height,
			int minimumDrawW, int minimumDrawH, int maximumDrawW, int maximumDrawH, boolean usingBuffer,
			boolean properties, boolean save, boolean print, boolean zoom, boolean tooltips) {
		super(parent, style, chart, width, height, minimumDrawW, minimumDrawH, maximumDrawW, maximumDrawH,
				usingBuffer, properties, save, print, zoom, tooltips);
	}

	public void setChartModel(ChartWidgetController chartModel) {
		this.chartModel = chartModel;
	}

	public void setRenderMode(TracerType type) {
		renderMode = type;
	}

	public void setCrosshairQuote(HistoricalQuote quote) {
		this.crosshairQuote = quote;
	}

	public void clearCrosshairQuote() {
		this.crosshairQuote = null;
	}

	/**
	 * Paints the chart, then the highlight over it. Requires chartModel and renderMode to be set; a
	 * null renderMode makes the switch throw NullPointerException. Nothing is drawn over the chart
	 * while no quote is highlighted.
	 */
	@Override
	public void paintControl(PaintEvent e) {
		super.paintControl(e);
		if (crosshairQuote == null) {
			return;
		}
		ValueAxis axis = chartModel.getChartPanel().getPlot().getDomainAxis();
		if (axis == null) {
			return;
		}
		SWTGraphics2D g = new SWTGraphics2D(e.gc);
		// The chart's own hints, as its draw sets them: the outline puts back the stroke hint it
		// finds, and a missing one is refused.
		g.addRenderingHints(getChart().getRenderingHints());
		Paint old = g.getPaint();

		PlotRenderingInfo canvas = getChartRenderingInfo().getPlotInfo();
		Rectangle2D traceArea = canvas.getDataArea();
		long highlightTime = crosshairQuote.getDate().getTime();
		switch (renderMode) {
		case LINE:
		case CROSSHAIR: {
			double posX = axis.valueToJava2D(highlightTime, traceArea, chartModel.getChartPanel().getPlot()
					.getDomainAxisEdge());
			// A quote outside the visible domain draws no line, but the annotations and outlines
			// below are still repainted.
			if (posX < traceArea.getX() || posX > traceArea.getX() + traceArea.getWidth()) {
				break;
			}
			for (int i = 0; i < canvas.getSubplotCount(); i++) {
				PlotRenderingInfo region = canvas.getSubplotInfo(i);
				Rectangle2D area = region.getDataArea();
				e.gc.drawLine((int) posX, (int) area.getY(), (int) posX, (int) (area.getY() + area.getHeight()));
			}
			// The horizontal line goes only in the first subplot, at the quote's price as the
			// price dataset converts it.
			if (renderMode == TracerType.CROSSHAIR && canvas.getSubplotCount() >= 1) {
				// only draw on price chart
				if (!(chartModel.getChartPanel().getPricePlot().getDataset() instanceof RangedQuoteSeries)) {
					break;
				}
				PlotRenderingInfo region = canvas.getSubplotInfo(0);
				Rectangle2D area = region.getDataArea();
				Number priceY = ((RangedQuoteSeries) chartModel.getChartPanel().getPricePlot().getDataset()).toNumber(crosshairQuote);
				double posY = chartModel.getChartPanel().getPricePlot().getRangeAxis().valueToJava2D(priceY.doubleValue(),
						area, chartModel.getChartPanel().getPlot().getRangeAxisEdge());
				e.gc.drawLine((int) area.getX(), (int) posY, (int) (area.getX() + area.getWidth()), (int) posY);
			}
			break;
		}
		case BAR: {// highlight the bar of the quote in every subplot
			double barLeft = axis.valueToJava2D(highlightTime, traceArea, chartModel.getChartPanel().getPlot()
					.getDomainAxisEdge());
			if (barLeft < traceArea.getX() || barLeft > traceArea.getX() + traceArea.getWidth()) {
				break;
			}
			// The band spans half an interval on each side of the quote time, the same extent
			// halfStepBefore and halfStepAfter give the bars.
			double startX = ChartMath.halfStepBefore(highlightTime,
					chartModel.getChartPanel().getHistoricalData().getPeriod());
			double endX = ChartMath.halfStepAfter(highlightTime,
					chartModel.getChartPanel().getHistoricalData().getPeriod());
			double left = axis.valueToJava2D(startX, traceArea, chartModel.getChartPanel().getPlot()
					.getDomainAxisEdge());
			double right = axis.valueToJava2D(endX, traceArea, chartModel.getChartPanel().getPlot()
					.getDomainAxisEdge());
			e.gc.setBackground(e.gc.getForeground());
			// SWT alpha runs from 0 to 255, so 51 draws the band in the foreground colour at one
			// fifth opacity.
			e.gc.setAlpha(51);
			for (int i = 0; i < canvas.getSubplotCount(); i++) {
				PlotRenderingInfo region = canvas.getSubplotInfo(i);
				Rectangle2D area = region.getDataArea();
				// The band is clipped to each subplot. With left 40, right 70 and an area from 50
				// to 300, it starts at 50 and is 20 wide.
				double volumeLeft = Math.max(left, area.getX());
				e.gc.fillRectangle((int) Math.round(volumeLeft), (int) area.getY(),
						(int) Math.round(Math.min(right - volumeLeft, area.getX() + area.getWidth() - volumeLeft)),
						(int) area.getHeight());
			}
			e.gc.setAlpha(255);
			break;
		}
		}
		// Annotations and outlines are redrawn after the overlay so they stay on top. Every
		// subplot must be an XYPlot.
		for (int i = 0; i < canvas.getSubplotCount(); i++) {
			XYPlot plot = (XYPlot) chartModel.getChartPanel().getPlot().getSubplots()
					.get(i);
			PlotRenderingInfo region = canvas.getSubplotInfo(i);
			Rectangle2D area = region.getDataArea();
			plot.drawAnnotations(g, area, region);
			plot.drawOutline(g, area);
		}
		g.setPaint(old);
		g.dispose();
	}

	protected void clearOverlay() {
		// Clearing the overlay also clears the chart's selected quotes, which only intraday data
		// has.
		Dataset data = this.chartModel.getChartPanel().getHistoricalData();
		if (data instanceof QuoteChartModel) {
			((QuoteChartModel) data).setSelectedTimes(null);
		}
	}
}
