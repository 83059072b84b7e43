/*
 * On selection, opens a MacdPage dialog and, only when open returns 0, adds a MacdIndicator built
 * from the dialog's fast, slow and signal periods to the panel's chart model.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

class AddMacdListener extends SelectionAdapter
{
	final Shell shell;
	final ChartPanel chartPanel;

	AddMacdListener(ChartPanel chartPanel, Shell shell)
	{
		this.chartPanel = chartPanel;
		this.shell  = shell;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		MacdPage dlg = new MacdPage(shell);
        int retVal = dlg.open();
        if (retVal == 0)
        {
            // Arguments go in fast, slow, signal order, matching the MacdIndicator constructor.
            final Indicator indicator = new MacdIndicator(dlg.fastPeriod, dlg.slowPeriod, dlg.signalPeriod);
            chartPanel.chartModel.addIndicator(indicator);
        }
	}
}
