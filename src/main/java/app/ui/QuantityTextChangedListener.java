/*
 * Reparses the quantity on each edit, but only while updating2 is true, so text the form writes
 * itself does not trigger tryParseQuantity and its price recalculation.
 */
package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class QuantityTextChangedListener implements ModifyListener {
    final DivReinvestForm form;

    QuantityTextChangedListener(DivReinvestForm form) {
        this.form = form;
    }

        @Override
	public void modifyText(final ModifyEvent e)
	{
		if (form.updating2)
			form.tryParseQuantity();
	}
}
