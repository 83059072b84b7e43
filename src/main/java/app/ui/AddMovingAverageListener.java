/*
 * On selection, opens a BollingerBandsPanel dialog and, only when open returns 0, adds a
 * BollingerBands indicator built from the dialog's period and deviation to the panel's chart
 * model; any other return value adds nothing.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

class AddMovingAverageListener extends SelectionAdapter
{
	final Shell shell;
	final ChartPanel chartPanel;

	AddMovingAverageListener(ChartPanel chartPanel, Shell shell)
	{
		this.chartPanel = chartPanel;
		this.shell  = shell;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		BollingerBandsPanel dlg = new BollingerBandsPanel(shell);
    	int retVal = dlg.open();
    	if (retVal == 0)
    	{
    		final Indicator indicator = new BollingerBands(dlg.period, dlg.deviation);
    		chartPanel.chartModel.addIndicator(indicator);
    	}
	}
}
