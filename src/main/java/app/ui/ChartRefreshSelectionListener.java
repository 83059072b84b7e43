/*
 * On selection, calls onComplete on each overlay callback held by the chart controller, in list
 * order.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ChartRefreshSelectionListener extends SelectionAdapter {

	final ChartWidgetController chart;

	ChartRefreshSelectionListener(ChartWidgetController chart) {
		this.chart = chart;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		for (ChartCallback overlay : chart.overlays) {
			overlay.onComplete();
		}
	}
}
