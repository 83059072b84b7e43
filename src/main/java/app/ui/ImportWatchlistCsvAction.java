/*
 * Menu action that opens the watchlist CSV import on the application shell. It pairs the
 * ImportWatchlistWizard dialog with a WatchlistImportAction wizard.
 */
package app.ui;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportWatchlistCsvAction extends SmeAction {
    private static final Logger LOG = LoggerFactory.getLogger(ImportWatchlistCsvAction.class);

    @Override
    public void run() {
        Shell shell = RuntimeSettings.getRuntime(ServiceKey.UI_SHELL);
        WizardDialog wizard = null;

        LOG.info("creating watchlist csv import wizard");
        wizard = new ImportWatchlistWizard(this, shell, new WatchlistImportAction());
        LOG.info("opening watchlist csv import wizard");        
        // JFace dialogs block on open by default, so run returns only once the wizard is closed.
        wizard.open();
    }

    @Override
    public String getActionName() {
        return "importwatchlistcsv";
    }
}
