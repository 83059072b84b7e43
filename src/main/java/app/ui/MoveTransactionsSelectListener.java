/*
 * Selection handler that creates a move action per click, targets it at the controller's model
 * (the panel registered there) and runs it.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveTransactionsSelectListener extends SelectionAdapter {
	final TransactionReport controller;
	MoveTransactionsSelectListener(TransactionReport controller) {
		this.controller = controller;
	}
	public void widgetSelected(SelectionEvent e) {
		MoveTransactionsAction dialog = new MoveTransactionsAction();
		dialog.setTarget(controller.getModel());
		dialog.run();
	}
}
