/*
 * Passes focus loss on the dividend section's symbol text to onSymbolBlur, which upper-cases and
 * stores the symbol without the existence check; gaining focus does nothing.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class DivCashSymbolFocusListener implements FocusListener {
    
    final DividendCashSection owner;

    DivCashSymbolFocusListener(DividendCashSection owner) {

        this.owner = owner;

    }

    public void focusLost(FocusEvent e) {

        owner.onSymbolBlur();
        
    } // end focusLost

    public void focusGained(FocusEvent e) {
        
    } // end focusGained

} // end class
