/*
 * Acts on the from/to radio only when it becomes selected, because SWT also signals the radio that
 * loses its mark; then it refreshes the report and saves settings.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FromButtonListener2 extends SelectionAdapter {
    final TransactionReport report;

    FromButtonListener2(TransactionReport report) { this.report = report; }

    @Override
    public void widgetSelected(SelectionEvent e) {
        if (report.fromButton.getSelection()) {
            report.clearSelection();
            report.saveSettings();
        }
    }
}
