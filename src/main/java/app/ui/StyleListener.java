/*
 * Passes the ChartType stored on the chosen style radio item to the chart model.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MenuItem;

class StyleListener extends SelectionAdapter {

	final ChartPanel owner;

	StyleListener(ChartPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {

		// Only the newly selected item acts; its sibling's deselection event is skipped.
		if (((MenuItem) e.getSource()).getSelection()) {

			ChartType style = (ChartType) ((MenuItem) e.getSource()).getData();
			owner.chartModel.setChartType(style);
		}
	}
}
