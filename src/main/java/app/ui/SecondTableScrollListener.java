package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Synchronises the table with fundamentals and the table with quotes after 
 * the first one is scrolled
 */
class SecondTableScrollListener implements Listener{

	final WatchlistPanel3 panel;
	
	SecondTableScrollListener(WatchlistPanel3 watchlistPanel) {
        panel = watchlistPanel;
    } 
	
	/**
	 * Copies the fundamentals table's top row to the prices table so both show the same rows.
	 */
	public void handleEvent(Event event) {
        panel.pricesTable.setTopIndex(panel.fundamentalsTable.getTopIndex());
    }
}
