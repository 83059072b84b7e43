package app.ui;

import org.eclipse.swt.widgets.Shell;

class ImportWatchlistWizard extends SmeWizardDialog {
	final ImportWatchlistCsvAction outer;
	ImportWatchlistWizard(ImportWatchlistCsvAction outer, Shell shell, SmeWizard wizard) {
		super(shell, wizard);
		this.outer = outer;
	}
	
	/**
	 * Finishing only opens the import help page for the license's help key; this override performs
	 * no import itself.
	 */
	@Override
	protected void performFinish() {
	    HelpLinks.openImportWatchlistHelp(LicenseManager.getWatchlistHelpKey());
	}
}
