/*
 * On each resize, drops the chart's annotations and cursor date, passes the new pixel width to the
 * controller and clears the crosshair quote; moves are ignored.
 */
package app.ui;

import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;

class ChartResizeListener implements ControlListener {

	final CrosshairOverlay chart;
	final ChartWidgetController panel;

	ChartResizeListener(ChartWidgetController panel, CrosshairOverlay chart) {
		this.panel = panel;
		this.chart = chart;
	}

	public void controlMoved(ControlEvent e) {
	}

	public void controlResized(ControlEvent e) {
		panel.chartPanel.getDataSource().setAnnotations(null);
		panel.chartPanel.setCursorDate(null);
		panel.setChartWidth(chart.getSize().x);
		chart.clearCrosshairQuote();
	}
}
