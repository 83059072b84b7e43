/*
 * Passes the TracerType stored on the chosen cursor radio item to the chart model.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MenuItem;

class CursorListener extends SelectionAdapter {

	final ChartPanel owner;

	CursorListener(ChartPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {

		// SWT also fires for the item losing selection; this check keeps only the newly chosen
		// item.
		if (((MenuItem) e.getSource()).getSelection()) {

			TracerType cursorType = (TracerType) ((MenuItem) e.getSource()).getData();
			owner.chartModel.setTracerType(cursorType);
		}
	}
}
