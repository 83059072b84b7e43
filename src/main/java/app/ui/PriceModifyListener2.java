package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Parses the reinvestment commission while it is typed.
 */
class PriceModifyListener2 implements ModifyListener {
    final DivReinvestForm form;

    PriceModifyListener2(DivReinvestForm form) {
        this.form = form;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        // Skipped while the form sets the text itself.
        if (form.updating2)
            form.tryParseCommissions();
    }
}
