/*
 * Reads and updates the portfolio-currency label: its text preselects a CurrencyDialog, and the
 * label changes only when the dialog returns 0.
 */
package app.ui;

import com.norlanix.base.Currency;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Label;

/**
 * Currency listener.
 */
class ChangePortfolioCurrencyListener extends SelectionAdapter {

	final PreferencesDialog page;
	
	ChangePortfolioCurrencyListener(PreferencesDialog page) {
		this.page = page;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e) {
		// If the widget under this key is not a Label, the cast throws ClassCastException.
		Label lbl = (Label)page.controls.getWidget(
			ServiceKey.DLG_PREF_CURRENCY_PF_LBL);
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
