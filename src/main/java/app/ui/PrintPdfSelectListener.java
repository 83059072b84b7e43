/*
 * Selection handler that builds a new PDF print action per click, targets it at the controller's
 * model and runs it.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PrintPdfSelectListener extends SelectionAdapter {
	final TransactionReport controller;
	PrintPdfSelectListener(TransactionReport controller) {
		this.controller = controller;
	}
	public void widgetSelected(SelectionEvent e) {
		PrintPdfAction5 dialog = new PrintPdfAction5();
		dialog.setTarget(controller.getModel());
		dialog.run();
	}
}
