package app.ui;

import org.eclipse.jface.dialogs.Dialog;

/**
 * Predicate on a dialog; true means the dialog is accepted.
 */
public interface DialogCondition {

    /**
     * Checks the given dialog against this condition.
     * 
     * @param dialog to be checked.
     * @return true if the dialog is accepted.
     */
    public boolean accepts(Dialog dialog);
}
