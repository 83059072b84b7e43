/*
 * On focus loss asks the dividend section to commit the per-share text and fill in any missing
 * field; on focus gain selects all of the per-share text for replacement.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class PerShareFocusListener implements FocusListener {
    
    final DividendCashSection owner;

    PerShareFocusListener(DividendCashSection owner) {

        this.owner = owner;

    }

    public void focusLost(FocusEvent e) {

        owner.onPerShareBlur();
        
    } // end focusLost

    public void focusGained(FocusEvent e) {

        owner.selectAllText(owner.perShareText);
        
    } // end focusGained

} // end class
