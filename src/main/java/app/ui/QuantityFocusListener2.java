/*
 * Focus handler for DivReinvestForm's quantity field: gaining focus passes quantityText to the
 * form's select-all helper, and losing focus runs the form's quantity check.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

/**
 * Selects all on entry; leaving checks the reinvested quantity.
 */
class QuantityFocusListener2 implements FocusListener {
    /**
     * Set once at construction and shared with the form.
     */
    final DivReinvestForm form;

    QuantityFocusListener2(DivReinvestForm form) {
        this.form = form;
    }

    @Override
    public void focusGained(FocusEvent e) {
        form.selectAllText(form.quantityText);
    }

    @Override
    public void focusLost(FocusEvent e) {
        form.validateQuantity();
    }
}
