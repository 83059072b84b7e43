/*
 * On each selection, builds a new PrintPdfAction2, targets it at the filter bar's gain-loss view
 * and runs it at once. No action state carries over between clicks.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PrintExportListener extends SelectionAdapter
{
    final GainLossFilterBar filterBar;

    PrintExportListener(GainLossFilterBar filterbar)
    {
        super();
        filterBar = filterbar;
    }

    @Override
	public void widgetSelected(SelectionEvent selectionevent)
    {
        PrintPdfAction2 printpdfaction = new PrintPdfAction2();
        printpdfaction.setTarget(filterBar.getGainLossView());
        printpdfaction.run();
    }
}
