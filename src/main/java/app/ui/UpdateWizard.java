package app.ui;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A wizard guiding a user through the process of updating a brokerage
 * account through OFX downloading.<p>
 * 
 * It holds the data being collected and the state of the download,
 * and keeps it live between the pages of the wizard.
 */
public class UpdateWizard extends Wizard {

    /** Logger. */
    private static final Logger LOG = LoggerFactory
        .getLogger(UpdateWizard.class);

    /** The database model of the application. */
    Database context;

    /** The data transfer model. */
    InstitutionStore model;

    /** The brokerage import process flow. */
    ImportSession flow;

    /**
     * Create the wizard.
     * @param context the database model of the application
     * @param portfolio the portfolio to update
     */
    public UpdateWizard(Database context, PortfolioModel portfolio) {
        super();

        this.context = context;
        this.model = new InstitutionStore();
        // The session receives the same store held in model, so the pages and the wizard work on
        // one set of collected data.
        this.flow = new ImportSession(context, model);

        flow.setTargetPortfolio(portfolio);

        setDefaultPageImageDescriptor(ImageDescriptor
            .createFromImage(ThemeResources.getImage("importDialogIcon"))); //$NON-NLS-1$
        setWindowTitle(Messages.get("update.ofx.wiz.title")); //$NON-NLS-1$

        // Enables the progress area that download tasks such as LoginTask2 report to.
        setNeedsProgressMonitor(true);
        setForcePreviousAndNextButtons(true);
    }

    /**
     * Get the import process flow.
     * @return the import flow
     */
    public ImportSession getFlow() {
        return flow;
    }

    /**
     * Add pages for the import steps.
     */
    @Override
    public void addPages() {
        // The cast fails unless the container is a WizardDialog; each page is registered with it
        // before being added.
        final WizardDialog wizardDialog = (WizardDialog) getContainer();
        final OfxUpdateLoginPage loginPage = new OfxUpdateLoginPage(flow);
        wizardDialog.addPageChangingListener((IPageChangingListener) loginPage);
        addPage(loginPage);
        final OfxUpdateLoadedPage confirmPage = new OfxUpdateLoadedPage(flow);
        wizardDialog.addPageChangingListener((IPageChangingListener) confirmPage);
        addPage(confirmPage);
    }

    @Override
    public boolean performFinish() {
        try {
            // Each imported trade takes the portfolio's matching symbol, if there is one, before
            // it is applied; unmatched trades keep their own symbol.
            for (final TransactionModel trade : flow.getImportedPortfolio().getTransactionIndex().getTransactions()) {

                // convert the lookup key of the trade back to what it should be
                // universally
                String s = flow.getTargetPortfolio().findMatchingSymbol(
                        trade.getSymbol3());
                if (s != null) {
                    trade.setSymbol(s);
                }
                flow.getTargetPortfolio().processTransaction(trade);
            }
            // Reconciling, renumbering and finishing the index run only after every trade has been
            // applied, so they see the full set.
            OfxPortfolioLoader.syncPrices(flow.getImportedPortfolio(), flow.getTargetPortfolio());
            flow.getTargetPortfolio().renumber();
            flow.getTargetPortfolio().getTransactionIndex().renumberTransactions();

            // update brokerage metadata for the portfolio 
            // so it knows the last time it was updated and the account ID
            flow.getTargetPortfolio().setOfxLastImportTime(flow.getFromDate());
            flow.getTargetPortfolio().setOfxFinInstId(flow.getInstitutionData().getFinancialInstitutionId());
            flow.getTargetPortfolio().setOfxAccountNo(flow.getAccountNumber());
            flow.getTargetPortfolio().setOfxUsername(flow.getUsername());

            // Assumes the viewer for this portfolio key is a PortfolioView; a null or another type
            // ends in the catch below.
            PortfolioView fr = (PortfolioView)AppAccessor.getMainWindowController().getController(flow.getTargetPortfolio().getKey());
            fr.clearAll();
            fr.refreshAll();
            fr.refresh2();
            fr.ensureHistoricalImport();

        } catch (final Throwable e) {
            ((WizardDialog) getContainer()).setErrorMessage(Messages
                .get("update.ofx.wiz.finisherror")); //$NON-NLS-1$
            // Any failure, including one from the view refresh, shows a message and keeps the
            // wizard open by returning false.
            LOG.error("Problem finishing brokerage update.", e); //$NON-NLS-1$
            return false;
        }
        return true;
    }
}
