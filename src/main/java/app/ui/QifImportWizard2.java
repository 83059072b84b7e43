/*
 * Hosts the QIF import wizard and overrides the Help button to open the QIF import help through
 * HelpLinks with the id from LicenseManager.getUuid().
 */
package app.ui;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

class QifImportWizard2 extends WizardDialog{
    final ImportQifAction action;

    QifImportWizard2(ImportQifAction action,Shell shell,Wizard wizard){
        super(shell, wizard);
        this.action = action;
    }
    
    @Override
    protected void helpPressed()
    {
        HelpLinks.openImportQifHelp(LicenseManager.getUuid());
    }
}
