/*
 * Hosts the brokerage import wizard and overrides the Help button to open the brokerage import
 * help through HelpLinks with the id from LicenseManager.getUuid().
 */
package app.ui;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

class BrokerageImportWizard extends WizardDialog{
    final ImportBrokerageAction action;

    BrokerageImportWizard(ImportBrokerageAction action,Shell shell,Wizard wizard){
        super(shell, wizard);
        this.action = action;
    }
    
    @Override
    protected void helpPressed()
    {
        HelpLinks.openBrokerageImportHelp(LicenseManager.getUuid());
    }
}
