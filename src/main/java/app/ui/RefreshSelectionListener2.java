/*
 * Forwards a selection to refresh on the panel's chart model; the panel is its only state.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshSelectionListener2 extends SelectionAdapter
{
	final ChartPanel chartPanel;

	RefreshSelectionListener2(ChartPanel chartPanel)
	{
		this.chartPanel  = chartPanel;
	}
	@Override
	public void widgetSelected(SelectionEvent e)
	{
		chartPanel.chartModel.refresh();
	}
}
