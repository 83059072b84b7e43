/*
 * Focus handler for the shares field: leaving it runs the form's onSharesBlur, and entering it
 * selects the whole text so typing replaces it.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class FormFieldFocusListener implements FocusListener {
	final DividendCashSection form;

        FormFieldFocusListener(final DividendCashSection form) {
                this.form = form;
        }

	public void focusLost(final FocusEvent e)
	{
		form.onSharesBlur();
	}

	public void focusGained(final FocusEvent e)
	{
		form.selectAllText(form.sharesText);
	}
}
