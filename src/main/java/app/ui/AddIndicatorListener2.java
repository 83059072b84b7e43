/*
 * Opens an SmaPage dialog on selection and, only when open returns 0, builds an SmaIndicator from
 * the dialog's period and adds it to the panel's chart model.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

class AddIndicatorListener2 extends SelectionAdapter
{
	final Shell shell;
	final ChartPanel chartPanel;

	AddIndicatorListener2(ChartPanel chartPanel, Shell shell)
	{
		this.chartPanel = chartPanel;
		this.shell  = shell;
	}

	@Override
	public void widgetSelected(SelectionEvent e)
	{
		SmaPage page = new SmaPage(shell);
		int retVal = page.open();
    	// Any other return value leaves the chart model untouched.
    	if (retVal == 0)
    	{
    		final Indicator indicator = new SmaIndicator(page.period);
    		chartPanel.chartModel.addIndicator(indicator);
    	}
	}
}
