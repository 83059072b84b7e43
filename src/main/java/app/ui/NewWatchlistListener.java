/*
 * Runs a newly created WatchlistNew action on every press of the new-watchlist button.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class NewWatchlistListener extends SelectionAdapter {

	final NewWatchlistBar bar;
	
	NewWatchlistListener(NewWatchlistBar bar) {
		this.bar = bar;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		new WatchlistNew().run();
	}
}
