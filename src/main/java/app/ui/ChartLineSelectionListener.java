/*
 * Opens the chart in a new window through the controller each time its widget is selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ChartLineSelectionListener extends SelectionAdapter {

	final ChartWidgetController chart;

	ChartLineSelectionListener(ChartWidgetController chart) {
		this.chart = chart;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		chart.openInNewWindow();
	}
}
