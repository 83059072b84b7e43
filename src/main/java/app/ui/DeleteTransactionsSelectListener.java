/*
 * Selection handler that creates a fresh delete action on each click. It aims the action at the
 * controller's model, which TransactionsPanel sets to itself in its constructor, and runs it.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeleteTransactionsSelectListener extends SelectionAdapter {
	final TransactionReport controller;
	DeleteTransactionsSelectListener(TransactionReport controller) {
		this.controller = controller;
	}
	public void widgetSelected(SelectionEvent e) {
		DeleteTransactionsAction dialog = new DeleteTransactionsAction();
		dialog.setTarget(controller.getModel());
		dialog.run();
	}
}
