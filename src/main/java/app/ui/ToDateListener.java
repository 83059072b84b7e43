/*
 * Handles a to-date change the same way as the from date: it refreshes and saves only while the
 * from/to radio, fromButton, is selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToDateListener extends SelectionAdapter {
    final TransactionReport report;

    ToDateListener(TransactionReport report) { this.report = report; }

    @Override
    public void widgetSelected(SelectionEvent e) {
        if (report.fromButton.getSelection()) {
            report.clearSelection();
            report.saveSettings();
        }
    }
}
