/*
 * When the symbol text loses focus, the split section normalises and applies the symbol without
 * any unknown-symbol prompt; gaining focus does nothing.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

final class SplitSymbolFocusListener implements FocusListener {
	
	final SplitTransactionSection split;
	
	SplitSymbolFocusListener(final SplitTransactionSection split) {
		this.split = split;
	}
	
	public void focusLost(final FocusEvent event) {
		this.split.checkSymbol();
	}

	public void focusGained(final FocusEvent event) {
		// ignore
	}
}
