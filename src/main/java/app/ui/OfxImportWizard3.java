/*
 * Hosts the OFX import wizard and overrides the Help button to open the OFX import help through
 * HelpLinks with the id from LicenseManager.getUuid().
 */
package app.ui;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

class OfxImportWizard3 extends WizardDialog{
    final ImportOfxAction action;

    OfxImportWizard3(ImportOfxAction action,Shell shell,Wizard wizard){
        super(shell, wizard);
        this.action = action;
    }
    
    @Override
    protected void helpPressed()
    {
        HelpLinks.openImportOfxHelp(LicenseManager.getUuid());
    }
}
