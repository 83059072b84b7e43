/*
 * Passes the ChangeDisplayMode stored on the chosen Y-axis radio item to the chart model.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MenuItem;

class YAxisListener extends SelectionAdapter {

	final ChartPanel owner;

	YAxisListener(ChartPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {

		// Skips the event sent to the item losing selection, so the model is updated once per
		// choice.
		if (((MenuItem) e.getSource()).getSelection()) {

			ChangeDisplayMode yAxisType = (ChangeDisplayMode) ((MenuItem) e.getSource()).getData();
			owner.chartModel.setYAxisType(yAxisType);
		}
	}
}
