/*
 * Leaving the quantity field parses it and may derive an empty price or quantity from the total;
 * entering it hands the field to selectAllText.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class QuantityFocusListener implements FocusListener {
	final BuySection section;
	QuantityFocusListener(BuySection section) {
		this.section = section;
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		section.onQuantityFocusLost();
	}
	
	@Override
	public void focusGained(FocusEvent e) {
		section.selectAllText(section.quantityField);
	}
}
