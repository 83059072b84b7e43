/*
 * On each selection, builds a new ReportResetAction, targets it at the filter bar's gain-loss view
 * and runs it at once. No action state carries over between clicks.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PdfExportListener extends SelectionAdapter
{
    final GainLossFilterBar filterBar;

    PdfExportListener(GainLossFilterBar filterbar)
    {
        super();
        filterBar = filterbar;
    }

    @Override
	public void widgetSelected(SelectionEvent selectionevent)
    {
        ReportResetAction resetaction = new ReportResetAction();
        resetaction.setTarget(filterBar.getGainLossView());
        resetaction.run();
    }
}
