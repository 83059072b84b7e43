/*
 * Any symbol choice refreshes the report and then saves settings, which stores the symbol or
 * removes the key when the all entry is chosen.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SymbolComboListener extends SelectionAdapter {
    final TransactionReport report;

    SymbolComboListener(TransactionReport report) { this.report = report; }

    @Override
    public void widgetSelected(SelectionEvent e) {
        report.clearSelection();
        report.saveSettings();
    }
}
