/*
 * Forwards a selection to resetChanges on the panel's chart model; the panel is its only state.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ResetSelectionListener3 extends SelectionAdapter
{
	final ChartPanel chartPanel;

	ResetSelectionListener3(ChartPanel chartPanel)
	{
		this.chartPanel  = chartPanel;
	}
	@Override
	public void widgetSelected(SelectionEvent e)
	{
		chartPanel.chartModel.resetChanges();
	}
}
