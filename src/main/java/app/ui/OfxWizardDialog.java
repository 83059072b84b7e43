/*
 * Wizard dialog whose Help button opens the brokerage import help, passing the license uuid.
 */
package app.ui;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Shell;

class OfxWizardDialog extends WizardDialog
{
    final PortfolioBrokerUpdateAction action;

    OfxWizardDialog(PortfolioBrokerUpdateAction action, Shell parent, Wizard wizard)
    {
        super(parent, wizard);

        this.action = action;
    }

    @Override
    protected void helpPressed()
    {
        // Overrides the default help handling, so the wizard pages' own help is not used.
        HelpLinks.openBrokerageImportHelp(LicenseManager.getUuid());
    }
}
