/*
 * Passes the ScaleType stored on the chosen scale radio item to the chart model.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MenuItem;

class ScaleListener extends SelectionAdapter {

	final ChartPanel owner;

	ScaleListener(ChartPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {

		// Events from the item losing selection are ignored, so the model changes once per choice.
		if (((MenuItem) e.getSource()).getSelection()) {

			ScaleType scalingType = (ScaleType) ((MenuItem) e.getSource()).getData();
			owner.chartModel.setScaleType(scalingType);
		}
	}
}
