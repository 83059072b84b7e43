/*
 * Handles a from-date change: the report is refreshed and settings saved only while the from/to
 * radio is selected, and in range mode the change is ignored.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FromDateListener extends SelectionAdapter {
    final TransactionReport report;

    FromDateListener(TransactionReport report) { this.report = report; }

    @Override
    public void widgetSelected(SelectionEvent e) {
        if (report.fromButton.getSelection()) {
            report.clearSelection();
            report.saveSettings();
        }
    }
}
