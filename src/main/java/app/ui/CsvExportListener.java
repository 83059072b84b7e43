/*
 * On each selection, builds a new ExportCsvAction2, points it at the filter bar's gain-loss view
 * and runs it at once. No action state carries over between clicks.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CsvExportListener extends SelectionAdapter
{
    final GainLossFilterBar filterBar;

    CsvExportListener(GainLossFilterBar filterbar)
    {
        super();
        filterBar = filterbar;
    }

    @Override
	public void widgetSelected(SelectionEvent selectionevent)
    {
        ExportCsvAction2 exportcsvaction = new ExportCsvAction2();
        exportcsvaction.setTarget(filterBar.getGainLossView());
        exportcsvaction.run();
    }
}
