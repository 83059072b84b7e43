package app.ui;

import java.awt.Paint;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;

import com.norlanix.quotes.historical.HistoricalQuote;

public class CrosshairOverlay extends ChartEvent {

	private ChartWidgetController chartModel;
	private TracerType renderMode;
	private HistoricalQuote crosshairQuote = null;

	public CrosshairOverlay(Composite parent, int style, Chart annotation, int order, int widthFixed, int heightFixed,
			int w, int h, int left, int top, boolean innerScale, boolean hide, boolean visible, boolean enabled,
			boolean horizontal) {
		super(parent, style, annotation, order, widthFixed, heightFixed, w, h, left, top, innerScale, hide, visible,
				enabled, horizontal);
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
	 * Requires chartModel and renderMode to be set; a null renderMode makes the switch throw
	 * NullPointerException. Nothing is drawn while no quote is highlighted.
	 */
	@Override
	protected void paintOverlay(PaintEvent e, ChartGraphics g, Rectangle bounds) {
		if (crosshairQuote == null) {
			return;
		}
		RangeAxis axis = chartModel.getChart().getCombinedPlot().getDomainAxis();
		if (axis == null) {
			return;
		}
		Paint old = g.getPaint();

		PlotAreaInfo canvas = getRenderingInfo().getPlotInfo();
		Rectangle2D traceArea = canvas.getDataArea();
		long highlightTime = crosshairQuote.getDate().getTime();
		switch (renderMode) {
		case LINE:
		case CROSSHAIR: {
			double posX = axis.valueToJava2D(highlightTime, traceArea, chartModel.getChart().getCombinedPlot()
					.getDomainAxisEdge());
			// A quote outside the visible domain draws no line, but the annotations and outlines
			// below are still repainted.
			if (posX < traceArea.getX() || posX > traceArea.getX() + traceArea.getWidth()) {
				break;
			}
			for (int i = 0; i < canvas.getSubplotCount(); i++) {
				PlotAreaInfo region = canvas.getSubplotInfo(i);
				Rectangle2D area = region.getDataArea();
				e.gc.drawLine((int) posX, (int) area.getY(), (int) posX, (int) (area.getY() + area.getHeight()));
			}
			// The horizontal line goes only in the first subplot, at the quote's price as the
			// price dataset converts it.
			if (renderMode == TracerType.CROSSHAIR && canvas.getSubplotCount() >= 1) {
				// only draw on price chart
				if (!(chartModel.getChart().getPricePlot().getDataset() instanceof RangedQuoteSeries)) {
					break;
				}
				PlotAreaInfo region = canvas.getSubplotInfo(0);
				Rectangle2D area = region.getDataArea();
				Number priceY = ((RangedQuoteSeries) chartModel.getChart()
						.getPricePlot().getDataset()).toNumber(crosshairQuote);
				double posY = chartModel.getChart().getPricePlot().getRangeAxis().valueToJava2D(priceY.doubleValue(),
						area, chartModel.getChart().getCombinedPlot().getRangeAxisEdge());
				e.gc.drawLine((int) area.getX(), (int) posY, (int) (area.getX() + area.getWidth()), (int) posY);
			}
			break;
		}
		case BAR: {// highlight the bar of the quote in every subplot
			double barLeft = axis.valueToJava2D(highlightTime, traceArea, chartModel.getChart().getCombinedPlot()
					.getDomainAxisEdge());
			if (barLeft < traceArea.getX() || barLeft > traceArea.getX() + traceArea.getWidth()) {
				break;
			}
			// The band spans half an interval on each side of the quote time, the same extent
			// halfStepBefore and halfStepAfter give the bars.
			double startX = ChartMath.halfStepBeforeTime(highlightTime,
					chartModel.getChart().getQuoteSeries().getInterval());
			double endX = ChartMath.halfStepAfterTime(highlightTime,
					chartModel.getChart().getQuoteSeries().getInterval());
			double left = axis.valueToJava2D(startX, traceArea, chartModel.getChart().getCombinedPlot()
					.getDomainAxisEdge());
			double right = axis.valueToJava2D(endX, traceArea, chartModel.getChart().getCombinedPlot()
					.getDomainAxisEdge());
			e.gc.setBackground(e.gc.getForeground());
			// SWT alpha runs from 0 to 255, so 51 draws the band in the foreground colour at one
			// fifth opacity.
			e.gc.setAlpha(51);
			for (int i = 0; i < canvas.getSubplotCount(); i++) {
				PlotAreaInfo region = canvas.getSubplotInfo(i);
				Rectangle2D area = region.getDataArea();
				// The band is clipped to each subplot. With left 40, right 70 and an area from 50
				// to 300, it starts at 50 and is 20 wide.
				double volumeLeft = Math.max(left, area.getX());
				e.gc.fillRectangle((int) Math.round(volumeLeft), (int) area.getY(),
						(int) Math.round(Math.min(right - volumeLeft, area.getX() + area.getWidth() - volumeLeft)),
						(int) area.getHeight());
			}
			break;
		}
		}
		// Annotations and outlines are redrawn after the overlay so they stay on top. Every
		// subplot must be a PricePlot.
		for (int i = 0; i < canvas.getSubplotCount(); i++) {
			PricePlot plot = (PricePlot) chartModel.getChart().getCombinedPlot().getSubplots()
					.get(i);
			PlotAreaInfo region = canvas.getSubplotInfo(i);
			Rectangle2D area = region.getDataArea();
			plot.drawAnnotations(g, area, region);
			plot.drawOutline(g, area);
		}
		g.setPaint(old);
	}

	@Override
	protected void clearOverlay() {
		// Clearing the overlay also clears the chart's selected quotes.
		this.chartModel.getChart().getSelection().setQuotes((List) null);
	}
}
