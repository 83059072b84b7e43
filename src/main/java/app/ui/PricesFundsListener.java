/*
 * Makes the prices-and-funds checkbox act like a radio option: selecting it unchecks the other two
 * boxes and sets the dialog's export type to PRICES_FUNDS.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class PricesFundsListener extends SelectionAdapter {

	final WatchlistExportDialog dialog;
	final Button watchlistButton;

	PricesFundsListener(final WatchlistExportDialog dialog, Button watchlistButton) {
		super();
		this.dialog = dialog;
		this.watchlistButton = watchlistButton;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		watchlistButton.setSelection(false);
		dialog.watchlistOnlyButton.setSelection(false);
		// Runs on any click, including one that unchecks this box, so the type stays PRICES_FUNDS
		// even then.
		dialog.exportType = ColumnGroup.PRICES_FUNDS;
	}
}
