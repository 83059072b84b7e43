/*
 * Any type choice refreshes the report, then saves settings, storing the type's label or removing
 * the key when the all entry is picked.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TypeComboListener extends SelectionAdapter {
    final TransactionReport report;

    TypeComboListener(TransactionReport report) { this.report = report; }

    @Override
    public void widgetSelected(SelectionEvent e) {
        report.clearSelection();
        report.saveSettings();
    }
}
