/*
 * Opens a new QifImportWizard inside a QifImportWizard2 dialog over the application shell, so its
 * Help button leads to the QIF import help.
 */
package app.ui;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;

public class ImportQifAction extends SmeAction {

	@Override
	public void run() {

		Wizard qifImport = new QifImportWizard();
		WizardDialog wizard = new QifImportWizard2(this, AppAccessor.getShell(),
				qifImport);
		wizard.open();

	}

	@Override
	public String getActionName() {
		return "importportfolioqif";
	}
}
