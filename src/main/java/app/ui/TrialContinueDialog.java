/*
 * Reuses the UpgradeWelcomeDialog layout with a continue-trial caption on the trial button, then
 * hides the upgrade button and the already-purchased link.
 */
package app.ui;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class TrialContinueDialog extends UpgradeWelcomeDialog
	{
    public TrialContinueDialog(Shell parentShell)
	{
	super(parentShell);
	}

    @Override
    protected String getTrialButtonText()
	{
	return Messages.get("license.upgrade.continuetrial");
	}

    @Override
    protected String getUpgradeButtonText()
	{
	// Still used as the upgrade button's caption while the base class builds it, but that button
	// is hidden afterward.
	return "not used"; //$NON-NLS-1$
	}

    @Override
    protected Control createDialogArea(Composite parent)
	{
	Control result = super.createDialogArea(parent);
	// These fields are set only inside super.createDialogArea, so hiding them must come after that
	// call.
	upgradeNowButton.setVisible(false);
	alreadyPurchasedLink.setVisible(false);
	return result;
	}

    }
