/*
 * Button listener that sets an UpgradeWelcomeDialog's return code to 2 before closing it, which
 * records the trial button choice.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ContinueTrialListener extends SelectionAdapter
	{
    final UpgradeWelcomeDialog dialog;

    ContinueTrialListener(UpgradeWelcomeDialog dialog)
	{
	this.dialog = dialog;
	}

    @Override
    public void widgetSelected(SelectionEvent e)
	{
	dialog.setReturnCode(2);
	dialog.close();
	}
	}
