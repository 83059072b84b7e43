/*
 * Focus handler for the total field: losing focus runs onTotalBlur, which in DivReinvestForm also
 * fills a blank quantity or price, and gaining focus selects all text.
 */
package app.ui;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class FormFocusListener implements FocusListener {
        final DividendCashSection form;

        FormFocusListener(final DividendCashSection form) {
                this.form = form;
        }

	public void focusLost(final FocusEvent e)
	{
		form.onTotalBlur();
	}

	public void focusGained(final FocusEvent e)
	{
		form.selectAllText(form.totalText);
	}
}
