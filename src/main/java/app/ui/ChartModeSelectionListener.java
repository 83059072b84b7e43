/*
 * Saves the chart as a PNG through the controller each time its widget is selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ChartModeSelectionListener extends SelectionAdapter {

	final ChartWidgetController chart;

	ChartModeSelectionListener(ChartWidgetController chart) {
		this.chart = chart;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		chart.saveChartAsPng();
	}
}
