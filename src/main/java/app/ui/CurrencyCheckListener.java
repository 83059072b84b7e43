/*
 * Copies the checkbox state into the dialog's CsvOptions on every toggle, so the change takes
 * effect at once, through the dialog's package-visible options field.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class CurrencyCheckListener extends SelectionAdapter
{
	final Button button;
	final CsvAdvancedOptionsDialog dialog;

	CurrencyCheckListener(CsvAdvancedOptionsDialog dialog, Button button)
	{
		this.dialog = dialog;
		this.button = button;
	}

	public void widgetSelected(SelectionEvent event)
	{
		this.dialog.options.setCurrencyAndPercent(this.button.getSelection());
	}
}
