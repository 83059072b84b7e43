/*
 * Makes the view-watchlist checkbox act like a radio option: a click unchecks the other two boxes
 * and sets the export type to WATCHLIST_IMPORTS.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ViewWatchlistListener extends SelectionAdapter {

	final WatchlistExportDialog dialog;

	ViewWatchlistListener(final WatchlistExportDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		dialog.watchlistOnlyButton.setSelection(false);
		dialog.pricesFundsButton.setSelection(false);
		dialog.exportType = ColumnGroup.WATCHLIST_IMPORTS;
	}
}
