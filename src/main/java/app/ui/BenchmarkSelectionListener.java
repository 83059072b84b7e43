/*
 * Reacts to the benchmark combo on the performance report panel. Picking from the list or pressing
 * Enter in its text does three things in order: it sends the current symbol to the historical
 * quote manager, refreshes the report, then stores the settings.
 */
package app.ui;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class BenchmarkSelectionListener implements SelectionListener {

	final PerformanceReportPanel panel;
	
	BenchmarkSelectionListener(PerformanceReportPanel parent) {
		this.panel = parent;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		AppAccessor.getHistoricalQuoteManager().setBenchmarkSymbol(panel.getBenchmarkSymbol());
		panel.clearSelection();
		panel.saveSettings();
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// Enter also passes the typed symbol to ComboHelper.addOrSelect on the combo, after the
		// report is refreshed and saved.
		String symbol = panel.getBenchmarkSymbol();
		AppAccessor.getHistoricalQuoteManager().setBenchmarkSymbol(
				symbol);
		panel.clearSelection();
		panel.saveSettings();
		ComboHelper.addOrSelect(panel.benchmarkCombo, symbol);
	}
}
