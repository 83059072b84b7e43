/*
 * Selects how WatchlistItemForm builds its symbol pane: DETAILS passes true to SymbolSearchPane,
 * NEW passes false.
 */
package app.ui;

public enum DialogMode {
	DETAILS,
	NEW;
}
