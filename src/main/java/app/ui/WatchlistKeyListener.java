/*
 * Moves focus from a watchlist table to the quote engine's tree on the left arrow key; other keys
 * are ignored.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class WatchlistKeyListener extends KeyAdapter {

	final WatchlistPanel watchlist;

	WatchlistKeyListener(WatchlistPanel watchlist) {
		this.watchlist = watchlist;
	}

	@Override
	public void keyPressed(KeyEvent event) {
		if (event.keyCode == SWT.ARROW_LEFT) {
			AppAccessor.getMainWindowController().getQuoteEngine().focusTree();
		}
	}

}
