/*
 * Each selection creates a fresh ReportResetAction, sets the report's model from getModel as its
 * target, and runs it at once; no state is kept between clicks.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Resets the report parameters to their defaults.
 */
class ResetParamsListener2 extends SelectionAdapter {
    final TransactionReport report;

    ResetParamsListener2(TransactionReport report) { this.report = report; }

    @Override
    public void widgetSelected(SelectionEvent e) {
        ReportResetAction action = new ReportResetAction();
        action.setTarget(report.getModel());
        action.run();
    }
}
