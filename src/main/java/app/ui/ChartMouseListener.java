/*
 * Routes JFreeChart mouse events on the chart to the controller. A click first lets the indicator
 * panel consume a hit on a chart entity. Otherwise, in the two click tracer modes, the quote under
 * the pointer becomes the cursor and is shown. Mouse moves do the same in the bar, line and
 * crosshair modes and also mark the crosshair quote; in any other mode they clear it.
 */
package app.ui;

import org.jfree.chart.ChartMouseEvent;
import com.norlanix.quotes.historical.HistoricalQuote;

class ChartMouseListener implements org.jfree.chart.ChartMouseListener {

	final CrosshairOverlay chart;
	final ChartWidgetController panel;

	ChartMouseListener(ChartWidgetController panel, CrosshairOverlay chart) {
		this.panel = panel;
		this.chart = chart;

	}

	@Override
	public void chartMouseClicked(ChartMouseEvent e) {
		// The chart takes the focus, so that its arrow keys move the cursor.
		chart.forceFocus();

		boolean handled = false;
		if (e.getEntity() != null) {
			// A true result means the panel used the click, and handling stops here.
			handled = panel.chartPanel.removeClosedIndicators(chart, e);
		}
		if (handled) {
			return;
		}

		if (panel.tracerType == TracerType.CLICK_LINE
				|| (panel.tracerType == TracerType.CLICK_BAR)) {
			HistoricalQuote q = panel.findQuoteAt(chart, e.getTrigger().getX(), e
					.getTrigger().getY());
			if (q != null) {
				chart.clearCrosshairQuote();
				panel.chartPanel.setCursorDate(q.getDate());
				panel.showQuote(q);
			}
		}
	}

	@Override
	public void chartMouseMoved(ChartMouseEvent e) {

		if (!((panel.tracerType == TracerType.BAR)
				|| (panel.tracerType == TracerType.LINE) || (panel.tracerType == TracerType.CROSSHAIR))) {
			chart.clearCrosshairQuote();
			return;
		}

		HistoricalQuote q = panel.findQuoteAt(chart, e.getTrigger().getX(), e
				.getTrigger().getY());
		// Off any quote, the previous crosshair and cursor date stay as they were.
		if (q == null) {
			return;
		}

		panel.chartPanel.setCursorDate(q.getDate());
		chart.setCrosshairQuote(q);
		panel.showQuote(q);

	}

}
