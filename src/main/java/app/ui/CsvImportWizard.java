/*
 * Builds the CSV import wizard around one CsvImportSettings object, shared by the CSV file page,
 * the symbol-mapping page and the finish page, which the wizard shows in the order they are added.
 */
package app.ui;

import org.eclipse.jface.wizard.WizardDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The dialog to import investment transactions from a CSV formatted file.
 */
public class CsvImportWizard extends ImportDialog {

	private static final Logger LOG = LoggerFactory.getLogger(CsvImportWizard.class);

	public CsvImportWizard() {
		super(new CsvImportSettings());
		setWindowTitle("Import CSV Investment Transactions");
	}

	@Override
	public void addPages() {
		// The container is cast to WizardDialog so each page can be registered as a page-changing
		// listener and react when the user moves to or from it.
		WizardDialog dlg = (WizardDialog) getContainer();
		CsvImportDialog firstPage = new CsvImportDialog((CsvImportSettings) aSettings);
		dlg.addPageChangingListener(firstPage);
		addPage(firstPage);

		SymbolMappingPage mappingPage = new SymbolMappingPage(aSettings);
		dlg.addPageChangingListener(mappingPage);
		addPage(mappingPage);

		ImportFinishPage finishPage = new ImportFinishPage(aSettings);
		dlg.addPageChangingListener(finishPage);
		addPage(finishPage);

		dlg.setPageSize(650, 420);
	}

	@Override
	public boolean performFinish() {
		LOG.info("Finishing CSV import of {}", aSettings.getHolder().getFileName());
		// Logs the chosen file name, then returns whatever doImport(false) returns as the finish
		// result.
		return doImport(false);
	}

}
