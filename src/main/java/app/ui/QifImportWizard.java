/*
 * Builds the QIF import wizard around one QifImportSource, shared by the QIF file page, the
 * symbol-mapping page and the finish page, shown in that order.
 */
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
		setWindowTitle("Import QIF Investment Transactions");
	}

	@Override
	public void addPages() {
		// The container is cast to WizardDialog to register each page as a page-changing listener;
		// the 650 by 420 page size is set after all pages are added.
		WizardDialog dlg = (WizardDialog) getContainer();
		QifImportPage firstPage = new QifImportPage((QifImportSource) aSettings);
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
		LOG.info("Finishing QIF import of {}", aSettings.getHolder().getFileName());
		// Logs the chosen file name, then returns whatever doImport(false) returns.
		return doImport(false);
	}

}
