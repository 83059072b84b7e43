/*
 * Passes each edit of the per-share text to onPerShareChanged, which recomputes the total only
 * while the section's updating flag is set.
 */
package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class PerShareModifyListener implements ModifyListener {
    
    final DividendCashSection owner;

    PerShareModifyListener(DividendCashSection owner) {

        this.owner = owner;

    }
    
    public void modifyText(ModifyEvent e) {
        
        owner.onPerShareChanged();
        
    } // end modifyText

} // end class
