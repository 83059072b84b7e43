/*
 * Button listener that gives the UpgradeWelcomeDialog return code 3 and then closes it; it is
 * attached to the upgrade button.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UpgradeNowListener extends SelectionAdapter
	{

    final UpgradeWelcomeDialog dialog;

    UpgradeNowListener(UpgradeWelcomeDialog dialog)
	{
	this.dialog = dialog;
	}

    @Override
    public void widgetSelected(SelectionEvent e)
	{
	dialog.setReturnCode(3);
	dialog.close();
	}
	}
