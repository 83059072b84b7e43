/*
 * Focus handling for the corporate-action shares field: losing focus commits and validates the
 * value, and gaining focus selects all of its text.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class SharesFocusListener implements FocusListener {
    
    final CorpActionSection owner;

    SharesFocusListener(CorpActionSection owner) {

        this.owner = owner;

    }

    public void focusLost(FocusEvent e) {
        
        owner.validateShares();
        
    }

    public void focusGained(FocusEvent e) {

        owner.selectAllText(owner.sharesText);
        
    }

}
