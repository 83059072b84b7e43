/*
 * Menu-item handler that, on each selection, builds a new CopyTransactionsAction, targets it at
 * the report's model from getModel, and runs it at once.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CopyToListener extends SelectionAdapter {
    final TransactionReport report;

    CopyToListener(TransactionReport report) { this.report = report; }

    @Override
    public void widgetSelected(SelectionEvent e) {
        CopyTransactionsAction action = new CopyTransactionsAction();
        action.setTarget(report.getModel());
        action.run();
    }
}
