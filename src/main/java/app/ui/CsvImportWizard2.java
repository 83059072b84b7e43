/*
 * Hosts the CSV import wizard and overrides the Help button to open the CSV import help through
 * HelpLinks with the id from LicenseManager.getUuid().
 */
package app.ui;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

class CsvImportWizard2 extends WizardDialog{
    final ImportCsvAction action;

    CsvImportWizard2(ImportCsvAction action,Shell shell,Wizard wizard){
        super(shell, wizard);
        this.action = action;
    }
    
    @Override
    protected void helpPressed()
    {
        HelpLinks.openImportCsvHelp(LicenseManager.getUuid());
    }
}
