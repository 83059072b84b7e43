/*
 * Button listener that writes 2 into the UpgradeLicenseDialog's selectedOption field and then
 * closes it, so getSelectedOption reports that choice.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class Try7DaysListener extends SelectionAdapter
	{
    final UpgradeLicenseDialog dialog;

    Try7DaysListener(UpgradeLicenseDialog dialog)
	{
	this.dialog = dialog;
	}

    @Override
    public void widgetSelected(SelectionEvent e)
	{

	dialog.selectedOption = 2;
	dialog.close();

	}
	}
