package app.ui;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

class ImportWatchlistWizard extends WizardDialog {
	final ImportWatchlistCsvAction outer;
	ImportWatchlistWizard(ImportWatchlistCsvAction outer, Shell shell, Wizard wizard) {
		super(shell, wizard);
		this.outer = outer;
	}
	
	/**
	 * Help opens the import help page for the license's help key.
	 */
	@Override
	protected void helpPressed() {
	    HelpLinks.openImportWatchlistHelp(LicenseManager.getUuid());
	}
}
