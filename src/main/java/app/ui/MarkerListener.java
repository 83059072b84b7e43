/*
 * Applies a marker check item's new state to the chart model for the MarkerKind stored as its
 * data, both when the item is checked and when it is unchecked.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MenuItem;

class MarkerListener extends SelectionAdapter {

	final ChartPanel owner;

	MarkerListener(ChartPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		
		boolean isChecked = ((MenuItem) e.getSource()).getSelection();
		MarkerKind kind = (MarkerKind) ((MenuItem) e.getSource()).getData();
		owner.chartModel.setOverlayVisible(kind, isChecked);
	}
}
