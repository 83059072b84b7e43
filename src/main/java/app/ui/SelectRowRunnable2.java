/*
 * Re-renders one item's row in the view's tree, with no property filter. selectItemAsync queues it
 * to run on the UI thread.
 */
package app.ui;

class SelectRowRunnable2 implements Runnable {
	final LedgerItem item;
	final BackInTimeView view;

	SelectRowRunnable2(BackInTimeView view, LedgerItem item) {
		this.view = view;
		this.item = item;
	}

	@Override
	public void run() {
		view.treeViewer.update(item, null);
	}
}
