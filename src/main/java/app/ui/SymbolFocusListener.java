/*
 * Validates the symbol and starts a history fetch whenever the symbol field loses focus; gaining
 * focus does nothing.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class SymbolFocusListener implements FocusListener {
	final BuySection section;
	SymbolFocusListener(BuySection section) {
		this.section = section;
	}
	
	@Override
	public void focusLost(FocusEvent e) {
		section.onSymbolChanged();
	}
	
	@Override
	public void focusGained(FocusEvent e) {}
}
