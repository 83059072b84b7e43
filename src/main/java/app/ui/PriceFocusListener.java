/*
 * Sends the price field's focus loss to onPriceFocusLost for parsing and gap filling, and its
 * focus gain to selectAllText.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class PriceFocusListener implements FocusListener {
	final BuySection section;
	PriceFocusListener(BuySection section) {
		this.section = section;
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		section.onPriceFocusLost();
	}
	
	@Override
	public void focusGained(FocusEvent e) {
		section.selectAllText(section.priceField);
	}
}
