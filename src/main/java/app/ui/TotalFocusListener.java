/*
 * Entering the total field fills an empty total from quantity and price when both are present,
 * then hands the field to selectAllText; leaving it parses the total and fills gaps.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class TotalFocusListener implements FocusListener {
	final BuySection section;
	TotalFocusListener(BuySection section) {
		this.section = section;
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		section.onTotalFocusLost();
	}
	
	@Override
	public void focusGained(FocusEvent e) {
		String t = section.totalField.getText().trim();
		
		// If unfilled, fill it with a calculated value
		if (t.isEmpty()) {
			section.updateTotal();
		}
		section.selectAllText(section.totalField);
	}
}
