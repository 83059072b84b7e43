/*
 * On selection, creates a new ShowDetailsAction aimed at the report's model and runs it; whether
 * this item is enabled is decided by updateMenuState.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ShowDetailsListener extends SelectionAdapter {
    final TransactionReport report;

    ShowDetailsListener(TransactionReport report) { this.report = report; }

    @Override
    public void widgetSelected(SelectionEvent e) {
        ShowDetailsAction action = new ShowDetailsAction();
        action.setTarget(report.getModel());
        action.run();
    }
}
