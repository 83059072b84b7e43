/*
 * Selection handler that builds a new CSV export action per click, targets it at the controller's
 * model and runs it.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExportCsvSelectListener extends SelectionAdapter {
	final TransactionReport controller;
	ExportCsvSelectListener(TransactionReport controller) {
		this.controller = controller;
	}
	public void widgetSelected(SelectionEvent e) {
		ExportCsvAction5 dialog = new ExportCsvAction5();
		dialog.setTarget(controller.getModel());
		dialog.run();
	}
}
