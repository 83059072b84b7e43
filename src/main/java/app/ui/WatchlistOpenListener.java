/*
 * Runs a newly created WatchlistNew action each time the welcome window's watchlist button is
 * selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class WatchlistOpenListener extends SelectionAdapter {
	final WelcomeWindow owner;

	WatchlistOpenListener(final WelcomeWindow owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
	    new WatchlistNew().run();
	}
}
