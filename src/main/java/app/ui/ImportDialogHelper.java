package app.ui;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Shell;

/**
 * Wizard dialog whose help button opens the portfolio sync help for the current license.
 */
class ImportDialogHelper extends WizardDialog
{
    final PortfolioSyncAction action;

    ImportDialogHelper(PortfolioSyncAction action, Shell parent, Wizard wizard)
    {
        super(parent, wizard);

        this.action = action;
    }

    @Override
    protected void helpPressed()
    {
        HelpLinks.openSyncHelp(LicenseManager.getUuid());
    }
}
