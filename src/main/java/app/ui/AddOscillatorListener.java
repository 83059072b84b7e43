/*
 * On selection, opens an EmaPeriodPanel dialog and, only when open returns 0, adds an EmaIndicator
 * using the dialog's period to the panel's chart model; any other return value adds nothing.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

class AddOscillatorListener extends SelectionAdapter
{
	final Shell shell;
	final ChartPanel chartPanel;

	AddOscillatorListener(ChartPanel chartPanel, Shell shell)
	{
		this.chartPanel = chartPanel;
		this.shell  = shell;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
    	EmaPeriodPanel dlg = new EmaPeriodPanel(shell);
    	int retVal = dlg.open();
    	if (retVal == 0)
    	{
    		final Indicator indicator = new EmaIndicator(dlg.period);
    		chartPanel.chartModel.addIndicator(indicator);
    	}
	}
}
