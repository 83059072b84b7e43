/*
 * Wizard that takes the portfolio imported into an ImportSession and either stores it or merges it
 * into a target portfolio. One session, built over the given Database and a new InstitutionStore,
 * is shared by its two pages, OfxFileImportPage and OfxImportLoadedPage. Each page is also
 * registered with the dialog as a page-changing listener. performFinish reads the scope held in
 * the session, stores a new portfolio or merges transactions, and then activates and refreshes the
 * target's view in the main window. Any failure during finish shows an error and keeps the dialog
 * open.
 */
package app.ui;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OfxImportWizard extends Wizard {

    private static final Logger log = LoggerFactory.getLogger(OfxImportWizard.class);

    /**
     * Holds the Database passed to the constructor, which is also handed to the ImportSession.
     */
    Database wizard;

    ImportSession importState;

    InstitutionStore importData;

    public OfxImportWizard(Database database) {
        this.wizard = database;
        this.importData = new InstitutionStore();
        this.importState = new ImportSession(database, this.importData);

        setDefaultPageImageDescriptor(ImageDescriptor
                .createFromImage(ThemeResources.getImage("importDialogIcon")));
        setWindowTitle(Messages.get("import.ofxfile.wiz.title"));
        // Progress monitor support lets pages run progress tasks through the container.
        setNeedsProgressMonitor(true);
        setForcePreviousAndNextButtons(true);
    }

    @Override
    public void addPages() {
        // Assumes the container is a WizardDialog, because addPageChangingListener and the size
        // calls below are WizardDialog methods.
        WizardDialog dialog = (WizardDialog) getContainer();

        OfxFileImportPage page = new OfxFileImportPage(this.importState);
        dialog.addPageChangingListener(page);
        addPage(page);

        OfxImportLoadedPage page4 = new OfxImportLoadedPage(this.importState);
        dialog.addPageChangingListener(page4);
        addPage(page4);

        // The minimum page size is 600 by 450; the shell starts at 700 by 520 and is then centered
        // on its parent.
        dialog.setMinimumPageSize(600, 450);
        dialog.getShell().setSize(700, 520);

        UiUtils.centerOnParent(dialog.getShell());
    }

    @Override
    public boolean performFinish() {
        // Without a target portfolio the finish is refused and the dialog stays open, even for ALL
        // and ALL_ALT, which replace the target.
        if (this.importState.getTargetPortfolio() == null) return false;
        try {
            switch (this.importState.getScope()) {
                case ALL:
                    // ALL stores the imported portfolio rebuilt from its transactions, as the
                    // brokerage import does, so its holdings carry their buy prices; ALL_ALT below
                    // adds the imported instance itself.
                    PortfolioModel portfolio = this.importState.getLoader().rebuildPortfolio(this.importState.getImportedPortfolio());

                    this.importState.getContext().getPortfolioTable().insert(portfolio);
                    this.importState.setTargetPortfolio(portfolio);

                    if (portfolio.isRealTimeQuotes()) {
                        OfxImportWizard2.showInconsistenciesDialog(
                                getShell(),
                                portfolio.getSymbols2()
                        );
                    }

                    if (portfolio.isAutoCalculate()) {
                        OfxImportWizard2.showCompletionDialog(getShell());
                    }

                    portfolio.flush();
                    portfolio.setLotTracking(true);
                    portfolio.reindex2();
                    AppAccessor.getMainWindowController().addPortfolio(portfolio);
                    break;

                case ALL_ALT:
                    PortfolioModel portfolio2 = this.importState.getImportedPortfolio();

                    this.importState.getContext().getPortfolioTable().insert(portfolio2);
                    this.importState.setTargetPortfolio(portfolio2);

                    if (portfolio2.isRealTimeQuotes()) {
                        OfxImportWizard2.showInconsistenciesDialog(
                                getShell(),
                                portfolio2.getSymbols2()
                        );
                    }

                    if (portfolio2.isAutoCalculate()) {
                        OfxImportWizard2.showCompletionDialog(getShell());
                    }

                    portfolio2.flush();
                    portfolio2.setLotTracking(true);
                    portfolio2.reindex2();
                    AppAccessor.getMainWindowController().addPortfolio(portfolio2);
                    break;

                // Merges only transactions whose brokerage id is not yet stored for the target.
                // For example, of 5 imported transactions with 2 already stored, 3 are processed.
                // Prices are then synced from the imported portfolio.
                case TRANS_RECENT:
                    for (TransactionModel transaction : this.importState.getImportedPortfolio().getTransactionIndex().getTransactions()) {
                        TransactionModel tr = this.importState.getContext().getPortfolioTransactionDao().findByPortfolioAndBrokerage(
                                this.importState.getTargetPortfolio().getId(),
                                transaction.getBrokerageId()
                        );

                        if (tr == null) {
                            this.importState.getTargetPortfolio().processTransaction(transaction);
                        }
                    }
                    OfxPortfolioLoader.syncPrices(
                            this.importState.getImportedPortfolio(),
                            this.importState.getTargetPortfolio()
                    );
                    break;

                // Runs every imported transaction through processTransaction, without the lookup
                // of stored brokerage ids that TRANS_RECENT does.
                case TRANS_ALL:
                    for (TransactionModel transaction : this.importState.getImportedPortfolio().getTransactionIndex().getTransactions()) {
                        this.importState.getTargetPortfolio().processTransaction(transaction);
                    }
                    break;

                // Adds the whole list to the target's transaction index in one call instead of
                // processing each transaction.
                case TRANS_SIMPLE:
                    this.importState.getTargetPortfolio().getTransactionIndex().addTransactions(
                            this.importState.getImportedPortfolio().getTransactionIndex().getTransactions()
                    );
                    break;

                // Other scopes change nothing but still reach the view refresh below.
                default:
                    break;
            }

            // The target's view is looked up by its key and cast to PortfolioView; for ALL and
            // ALL_ALT the target is the portfolio just added to the main window.
            PortfolioView view = (PortfolioView) AppAccessor.getMainWindowController()
                    .getController(this.importState.getTargetPortfolio().getKey());
            AppAccessor.getMainWindowController().activateRow(this.importState.getTargetPortfolio());
            view.refreshAll();
            view.sort();
            view.ensureHistoricalImport();

            return true;
        } catch (Throwable ex) {
            ((WizardDialog) getContainer()).setErrorMessage(
                    Messages.get("import.ofxfile.wiz.finisherror")
            );
            // Any throwable, including one from the view refresh, is reported in the dialog and
            // logged, and returning false keeps the wizard open.
            log.error("Problem finishing OFX import.", ex);
            return false;
        }
    }
}
