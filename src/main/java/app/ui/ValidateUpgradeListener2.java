/*
 * Button listener that stores 1 in the UpgradeLicenseDialog's selectedOption field and closes it,
 * so getSelectedOption reports the validate-upgrade choice.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ValidateUpgradeListener2 extends SelectionAdapter
	{
    final UpgradeLicenseDialog dialog;

    ValidateUpgradeListener2(UpgradeLicenseDialog dialog)
	{
	this.dialog = dialog;
	}

    @Override
    public void widgetSelected(SelectionEvent e)
	{
	dialog.selectedOption = 1;
	dialog.close();

	}

	}
