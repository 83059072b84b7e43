/*
 * Loads the portfolio for every account the user left marked for import and stores each result on
 * its AccountProfile2. OfxAccountsPage runs it as a progress task when the user moves forward. The
 * monitor's total is the full account count, and unmarked accounts are logged and skipped. A
 * failed fetch is logged, leaves that profile's connection settings null and does not stop the
 * loop.
 */
package app.ui;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class AccountLoadTask implements IRunnableWithProgress {
    final OfxAccountsPage accountsPage;

    AccountLoadTask(OfxAccountsPage accountsPage) {
        this.accountsPage = accountsPage;
    }

    @Override
    public void run(IProgressMonitor pm) {
        pm.beginTask(
                Messages.get("import.ofx.page.login.monitor"),
                accountsPage.importState.getAccounts().size()
        );
        for (AccountProfile2 profile : this.accountsPage.importState.getAccounts()) {
            OfxAccountsPage.log.debug("{} = {}", profile.getAccountNumber(), Boolean.valueOf(profile.isCanImport()));
            if (!profile.isCanImport()) continue;
            try {
                pm.setTaskName(
                        Messages.getFormatted("import.ofx.page.accounts.loading", new String[] {profile.getAccountNumber()})
                );
                PortfolioModel portfolio = this.accountsPage.getOfxWizard().fetchPortfolio(profile.getAccountNumber());
                profile.setConnectionSettings(portfolio);
            } catch (ImportException ex) {
                OfxAccountsPage.log.warn("Problem loading account: {}", (Object) ExceptionUtils.shorten(profile.getAccountNumber(), 3), (Object) ex);
                profile.setConnectionSettings(null);
            } finally {
                // This is in finally so that a failed fetch still advances the monitor by one.
                pm.worked(1);
            }
        }
        pm.done();
    }
}
