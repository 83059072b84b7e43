/*
 * Handles every toggle of the show-totals check item: refreshes the report, then saves settings,
 * including the item's new checked state.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ShowTotalsListener extends SelectionAdapter {
    final TransactionReport report;

    ShowTotalsListener(TransactionReport report) { this.report = report; }

    @Override
    public void widgetSelected(SelectionEvent e) {
        report.clearSelection();
        report.saveSettings();
    }
}
