/*
 * Runs the OFX download under a progress monitor: it starts an indeterminate task, logs the
 * institution name and URL, asks the page to download transactions and closes the monitor even on
 * failure.
 */
package app.ui;

import java.lang.reflect.InvocationTargetException;

import net.sf.ofx4j.client.FinancialInstitutionData;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Define a runnable updater task.
 */
class LoginTask2 implements IRunnableWithProgress {

    final OfxUpdateLoginPage page;

    LoginTask2(OfxUpdateLoginPage page) {
        super();
        this.page = page;
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException {
        // A total work of -1 is IProgressMonitor.UNKNOWN, so the progress bar shows a busy state
        // with no percentage.
        monitor.beginTask(Messages
                .get("update.ofx.page.login.monitor"), -1); //$NON-NLS-1$
        FinancialInstitutionData data = page.importSession.getInstitutionData();
        OfxUpdateLoginPage.log.info("FID={};{}", data.getName(), data.getOFXURL()); //$NON-NLS-1$
        try {
            page.downloadTransactions();
        } catch (ImportException e2) {
            // IRunnableWithProgress reports failure by throwing InvocationTargetException; its
            // message puts a localized prefix and the root-cause message on separate lines.
            throw new InvocationTargetException(e2, Messages.get("update.ofx.page.login.error") //$NON-NLS-1$
                    + "\n" //$NON-NLS-1$
                    + ExceptionUtils.getRootMessage(e2));
        } finally {
            monitor.done();
        }
    }
}
