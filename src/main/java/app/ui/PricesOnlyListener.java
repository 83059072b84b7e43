/*
 * Makes the prices-only checkbox act like a radio option: a click unchecks the view and
 * prices-and-funds boxes and sets the export type to PRICES.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class PricesOnlyListener extends SelectionAdapter {

	final WatchlistExportDialog dialog;
	final Button watchlistButton;

	PricesOnlyListener(final WatchlistExportDialog dialog, Button watchlistButton) {
		super();
		this.dialog = dialog;
		this.watchlistButton = watchlistButton;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		// SWT's setSelection raises no selection event, so the other boxes' listeners do not fire
		// in turn.
		watchlistButton.setSelection(false);
		dialog.pricesFundsButton.setSelection(false);
		dialog.exportType = ColumnGroup.PRICES;
	}
}
