/*
 * Runs a two-page wizard (intro, then backup) that shares one PortfolioSyncContext, and on finish
 * applies the chosen sync to the context's portfolio. performFinish makes the requested backup
 * first, and a failed backup is logged and returns false before the portfolio is touched. It then
 * either reconciles holdings or swaps the transactions for placeholders, saves and renumbers them,
 * and finally refreshes the controller view.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wizard synchronizing a portfolio's holdings and transactions: one is rebuilt from the other,
 * after an optional backup.
 */
public class SyncWizard extends Wizard {

    private static final Logger LOG = LoggerFactory.getLogger(SyncWizard.class);

    /** Shared by all pages. */
    final PortfolioSyncContext context = new PortfolioSyncContext();

    public SyncWizard(PortfolioView view) {
        context.setController(view);
        setDefaultPageImageDescriptor(ImageDescriptor.createFromImage(ThemeResources.getImage("importDialogIcon")));
        setWindowTitle(Messages.get("pfsync.intro.title"));
        setHelpAvailable(true);
    }

    @Override
    public void addPages() {
        addPage(new IntroPage(context));
        PortfolioBackupPage backupPage = new PortfolioBackupPage(context);
        ((WizardDialog) getContainer()).addPageChangingListener(backupPage);
        addPage(backupPage);
    }

    @Override
    public boolean performFinish() {
        if (context.isBackupRequested()) {
            BackupRestoreManager manager = (BackupRestoreManager) RuntimeSettings.getRuntime(ServiceKey.APP_BACKUPRESTORE_MANAGER);
            try {
                manager.backupToFile(context.getBackupFile());
            } catch (ScriptException e) {
                LOG.error("Backup before sync failed.", e);
                return false;
            }
        }
        PortfolioModel portfolio = context.getPortfolio();
        if (context.getSyncType() == SyncType.FROM_TRANSACTIONS) {
            // Holdings are rebuilt from the saved transactions.
            portfolio.reconcile();
        } else {
            // Transactions are replaced by one placeholder per open holding.
            TransactionList index = portfolio.getTransactionIndex();
            List<TransactionModel> old = new ArrayList<TransactionModel>(index.getTransactions());
            portfolio.removeTransactions(old.toArray(new TransactionModel[0]), null, false);
            index.addPlaceholders();
            // Every transaction now in the index is saved, placeholders included, and renumbering
            // follows only after all are saved.
            for (TransactionModel t : index.getTransactions()) {
                t.save();
            }
            portfolio.renumber();
        }
        LOG.info("Synchronized portfolio {} ({})", portfolio.getFolderName(), context.getSyncType());
        context.getController().refreshAll();
        return true;
    }
}
