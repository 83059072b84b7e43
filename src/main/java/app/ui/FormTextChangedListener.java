/*
 * Forwards every modification of the attached text to the form's onSharesChanged, with no guard
 * flag of its own.
 */
package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class FormTextChangedListener implements ModifyListener {
        final DividendCashSection form;

        FormTextChangedListener(DividendCashSection form) {
                this.form = form;
        }

	@Override
	public void modifyText(final ModifyEvent e)
	{
		form.onSharesChanged();
	}
}
