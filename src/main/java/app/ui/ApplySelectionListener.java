/*
 * Forwards a selection to applyChanges on the panel's chart model; the panel is its only state.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ApplySelectionListener extends SelectionAdapter
{
	final ChartPanel chartPanel;

	ApplySelectionListener(ChartPanel chartPanel)
	{
		this.chartPanel  = chartPanel;
	}
	@Override
	public void widgetSelected(SelectionEvent e)
	{ // apply the chart changes
		chartPanel.chartModel.applyChanges();
	}
}
