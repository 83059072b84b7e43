/*
 * Connects the cost basis field of a CorpActionSection to its checks: losing focus commits and
 * validates the value, and gaining focus selects all of its text.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class CostBasisFocusListener implements FocusListener {
    
    final CorpActionSection owner;

    CostBasisFocusListener(CorpActionSection owner) {

        this.owner = owner;

    }

    public void focusLost(FocusEvent e) {
        
        owner.validateCostBasis();
        
    }

    public void focusGained(FocusEvent e) {

        owner.selectAllText(owner.costBasisText);
        
    }

}
