package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Synchronises the table with quotes and the table with fundamentals after 
 * the first one is scrolled
 */
class FirstTableScrollListener implements Listener {
	
    final WatchlistPanel3 panel;
	
    FirstTableScrollListener(WatchlistPanel3 watchlistPanel) {
        panel = watchlistPanel;
    } 
    /**
     * Copies the prices table's top row to the fundamentals table so both show the same rows.
     */
    public void handleEvent(Event event) {
        panel.fundamentalsTable.setTopIndex(panel.pricesTable.getTopIndex());
    }
}
