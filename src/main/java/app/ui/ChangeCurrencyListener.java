/*
 * Opens a CurrencyDialog preselected from the preference dialog's display-currency label, and when
 * the user confirms, writes the chosen currency's label back to that label.
 */
package app.ui;

import com.norlanix.base.Currency;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Label;

/**
 * Listener for changing the display currency.
 */
class ChangeCurrencyListener extends SelectionAdapter {

	final PreferencesDialog page;
	
	ChangeCurrencyListener(PreferencesDialog page) {
		this.page = page;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		// The label text is parsed back into a Currency so the dialog opens with it selected.
		Label lbl = (Label)page.controls.getWidget(
			ServiceKey.DLG_PREF_CURRENCY_LBL);
		Currency currency = Currency.fromLabel(
			lbl.getText());
		CurrencyDialog dlg = new CurrencyDialog(
			page.getShell(), currency);
		// 0 means the dialog was confirmed
		if (dlg.open() == 0) {
			lbl.setText(dlg.getCurrency().getLabel());
		}
	}
};
