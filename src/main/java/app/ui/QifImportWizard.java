package app.ui;

import org.eclipse.jface.wizard.WizardDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The dialog to import QIF files
 */
public class QifImportWizard extends ImportDialog {

	private static final Logger LOG = LoggerFactory.getLogger(QifImportWizard.class);

	public QifImportWizard() {
		super(new QifImportSource());
		setTitle("Import QIF Investment Transactions");
	}

	@Override
	public void createPages() {
		WizardDialog dlg = (WizardDialog) getWizard();
		QifImportPage firstPage = new QifImportPage((QifImportSource) aSettings);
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
		LOG.info("Finishing QIF import of {}", aSettings.getSession().getInstitutionData());
		return doImport(false);
	}

}
