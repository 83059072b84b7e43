/*
 * Runs the dialog's getFile() and appends its boolean to the caller's list, which is how okPressed
 * reads the result back from this Runnable.
 */
package app.ui;

import java.util.List;

class ValidationTask implements Runnable {

	final WatchlistItemDialog dialog;
	final List results;
	
	ValidationTask(final WatchlistItemDialog dialog, final List results) {
		this.dialog = dialog;
		this.results = results;
	}
	
	@Override
	public void run() {
        results.add(dialog.getFile());
	}
}
