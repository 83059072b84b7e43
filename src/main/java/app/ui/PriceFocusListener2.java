/*
 * Focus handler for DivReinvestForm's price field: gaining focus passes priceText to the form's
 * select-all helper, and losing focus runs the form's price check.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

/**
 * Selects all on entry; leaving checks the reinvestment price.
 */
class PriceFocusListener2 implements FocusListener {
    /**
     * Set once at construction and shared with the form.
     */
    final DivReinvestForm form;

    PriceFocusListener2(DivReinvestForm form) {
        this.form = form;
    }

    @Override
    public void focusGained(FocusEvent e) {
        form.selectAllText(form.priceText);
    }

    @Override
    public void focusLost(FocusEvent e) {
        form.validatePrice();
    }
}
