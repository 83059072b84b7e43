/*
 * Links the commissions field's focus events to the section: leaving the field parses it and fills
 * missing values, and entering it hands the field to selectAllText.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class CommissionsFocusListener implements FocusListener {
	final BuySection section;
	CommissionsFocusListener(BuySection section) {
		this.section = section;
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		section.onCommissionsFocusLost();
	}
	
	@Override
	public void focusGained(FocusEvent e) {
		section.selectAllText(section.commissionsField);
	}
}
