/*
 * Refreshes the view's tree viewer. onActivate queues it to run on the UI thread.
 */
package app.ui;

class RefreshRunnable implements Runnable {
	final BackInTimeView view;

	RefreshRunnable(BackInTimeView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.treeViewer.refresh();
	}
}
