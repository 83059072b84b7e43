/*
 * Calls the corporate-action section's onSymbolBlur when its symbol text loses focus, which stores
 * the upper-cased symbol without the existence check; focus gain is ignored.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class SymbolFocusListener2 implements FocusListener {
    
    final CorpActionSection owner;

    SymbolFocusListener2(CorpActionSection owner) {

        this.owner = owner;

    }

    public void focusLost(FocusEvent e) {

        owner.onSymbolBlur();
        
    } // end focusLost

    public void focusGained(FocusEvent e) {
        
    } // end focusGained

} // end class
