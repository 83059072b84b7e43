/*
 * Runs for the "Reload Chart Data" item and calls deleteImportedData on the panel's chart model.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ReloadListener2 extends SelectionAdapter {

	final ChartPanel owner;

	ReloadListener2(ChartPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
	
		owner.chartModel.deleteImportedData();
	}
}
