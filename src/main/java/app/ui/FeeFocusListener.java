/*
 * Focus handling for the commission field of a DivReinvestForm: entering the field selects its
 * text, and leaving it runs the form's commission validation.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

/**
 * Selects all on entry; leaving checks the reinvestment commission.
 */
class FeeFocusListener implements FocusListener {
    /**
     * Form whose field and validation this listener uses.
     */
    final DivReinvestForm form;

    FeeFocusListener(DivReinvestForm form) {
        this.form = form;
    }

    @Override
    public void focusGained(FocusEvent e) {
        form.selectAllText(form.commissionText);
    }

    @Override
    public void focusLost(FocusEvent e) {
        form.validateCommissions();
    }
}
