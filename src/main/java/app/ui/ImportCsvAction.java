/*
 * Opens a new CsvImportWizard inside a CsvImportWizard2 dialog over the application shell, so its
 * Help button leads to the CSV import help.
 */
package app.ui;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;

public class ImportCsvAction extends SmeAction {

  @Override
  public void run() {

    Wizard qifImport = new CsvImportWizard();
    WizardDialog wizard = new CsvImportWizard2(this, AppAccessor.getShell(), qifImport);
    wizard.open();

  }

  @Override
  public String getActionName() {
    return "importportfoliocsv";
  }
}
