/*
 * Keeps the CurrencyDialog's currency in step with the list selection, converting the selected
 * item by portfolio name or by display name to match the dialog's mode. A default selection closes
 * the dialog.
 */
package app.ui;

import com.norlanix.base.Currency;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Currency list listener.
 */
class CurrencyListListener implements SelectionListener {
		
	final CurrencyDialog dialog;
		
	CurrencyListListener(CurrencyDialog dialog) {
		this.dialog = dialog;
	}
		
	@Override
	public void widgetSelected(SelectionEvent e) {
		int index = dialog.list.getSelectionIndex();
		// An index of -1 means nothing is selected, so the previous currency is kept.
		if (index > -1) {
			if (dialog.usePortfolioCurrency) {
				dialog.currency = Currency.fromPortfolioName(
					dialog.list.getItem(index)
				);
			} else {
				dialog.currency = Currency.fromDisplayName(
					dialog.list.getItem(index)
				);
			}
		}
	}
	
	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		// default selection closes the dialog; its return code is still the initial OK (0)
		dialog.close();
	}
}
