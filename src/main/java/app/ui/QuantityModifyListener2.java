package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Parses the reinvestment price while it is typed.
 */
class QuantityModifyListener2 implements ModifyListener {
    final DivReinvestForm form;

    QuantityModifyListener2(DivReinvestForm form) {
        this.form = form;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        // Skipped while the form sets the text itself.
        if (form.updating2)
            form.tryParsePrice();
    }
}
