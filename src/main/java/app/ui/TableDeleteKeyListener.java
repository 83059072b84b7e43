package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

/**
 * Removes the selected Watchlist items when Delete or Backspace is pressed.
 */
class TableDeleteKeyListener implements KeyListener {
	
	final WatchlistTableController owner; 
	
	TableDeleteKeyListener(WatchlistTableController owner) {
		this.owner = owner;
	}
	
	public void keyPressed(KeyEvent event) {
		// Delete and Backspace trigger the same removal call. Other keys are ignored.
		switch(event.keyCode) {
		case SWT.DEL:
		case SWT.BS:
			owner.watchlist.confirmRemoveItems();
			break;
		}
	}
	
	public void keyReleased(KeyEvent event) {
		// do nothing
	}
}
