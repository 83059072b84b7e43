/*
 * On entering the fees field, when quantity, price, commissions and total all have text but
 * disagree, folds the difference into the fees so the total balances. For example, on a buy with a
 * computed total of 63 and an entered total of 64, fees of 1 become 2. Leaving the field parses
 * it.
 */
package app.ui;

import com.norlanix.base.Money;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class FeesFocusListener implements FocusListener {
	final BuySection section;
	FeesFocusListener(BuySection section) {
		this.section = section;
	}
	
	@Override
	public void focusGained(FocusEvent e) {
		if (!(   section.quantityField.getText().trim().isEmpty()
				|| section.priceField.getText().trim().isEmpty()
				|| section.commissionsField.getText().trim().isEmpty()
				|| section.totalField.getText().trim().isEmpty()))
		{
			if (!section.isConsistent()) {
				TransactionModel tm = section.model.primaryTransaction;
				Money difference = tm.getTotal2().subtract(section.computeTotal());
				tm.setFees(tm.getFees().add(section.adjustForSide(difference)));
				section.feesField.setText(Formats.formatMoney(tm.getFees()));
			}
		}
		section.selectAllText(section.feesField);
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		section.onFeesFocusLost();
	}
}
