/*
 * Forwards every text modification to the form's onTotalChanged; it checks no updating flag
 * itself.
 */
package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class FormTextChangedListener2 implements ModifyListener {
        final DividendCashSection form;

        FormTextChangedListener2(final DividendCashSection form) {
                this.form = form;
        }

	@Override
	public void modifyText(final ModifyEvent e)
	{
		form.onTotalChanged();
	}
}
