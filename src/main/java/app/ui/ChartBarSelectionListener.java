/*
 * Runs the chart controller's CSV export each time the widget this listener is attached to is
 * selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ChartBarSelectionListener extends SelectionAdapter {

	final ChartWidgetController chart;

	ChartBarSelectionListener(ChartWidgetController chart) {
		this.chart = chart;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		chart.exportCsv();
	}

}
