/*
 * Opens the OFX import: builds an OfxImportWizard over the application database and shows it in an
 * OfxImportWizard3 dialog. If building the wizard throws ImportException, the error is logged and
 * no dialog opens.
 */
package app.ui;

import org.eclipse.jface.wizard.WizardDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportOfxAction extends SmeAction {
  private static final Logger log = LoggerFactory.getLogger(ImportOfxAction.class);

  @Override
  public void run() {
    OfxImportWizard ofxImport = null;
    try {
      Database dbUtil = AppAccessor.getDbUtil();
      ofxImport = new OfxImportWizard(dbUtil);
    } catch (ImportException ex) {
      log.error("Problem creating ofx wizard.", ex);
      return;
    }
    WizardDialog wizard = new OfxImportWizard3(this,
        AppAccessor.getShell(), ofxImport);
    wizard.open();

  }

  @Override
  public String getActionName() {
    return "importportfolioofx";
  }
}
