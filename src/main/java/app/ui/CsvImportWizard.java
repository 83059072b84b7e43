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
		setTitle("Import CSV Investment Transactions");
	}

	@Override
	public void createPages() {
		WizardDialog dlg = (WizardDialog) getWizard();
		CsvImportDialog firstPage = new CsvImportDialog((CsvImportSettings) aSettings);
		dlg.addPageChangingListener(firstPage);
		registerPage(firstPage);

		SymbolMappingPage mappingPage = new SymbolMappingPage(aSettings);
		dlg.addPageChangingListener(mappingPage);
		registerPage(mappingPage);

		ImportFinishPage finishPage = new ImportFinishPage(aSettings);
		dlg.addPageChangingListener(finishPage);
		registerPage(finishPage);

		dlg.setPageSize(650, 420);
	}

	@Override
	public boolean performFinish() {
		LOG.info("Finishing CSV import of {}", aSettings.getSession().getInstitutionData());
		return doImport(false);
	}

}
