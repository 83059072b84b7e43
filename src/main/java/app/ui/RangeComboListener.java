/*
 * Handles a new range preset: the report is refreshed and settings saved only while the range
 * radio is selected; otherwise the choice is stored only by a later saveSettings.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RangeComboListener extends SelectionAdapter {
    final TransactionReport report;

    RangeComboListener(TransactionReport report) { this.report = report; }

    @Override
    public void widgetSelected(SelectionEvent e) {
        if (report.rangeButton.getSelection()) {
            report.clearSelection();
            report.saveSettings();
        }
    }
}
