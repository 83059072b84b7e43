/*
 * Background step run when leaving the OFX login page. It either downloads the account list or,
 * when an account number was given, fetches that portfolio. Failures come back as
 * InvocationTargetException, so the page can veto the move.
 */
package app.ui;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.dialogs.PageChangingEvent;

class ReadAccountsOperation implements IRunnableWithProgress {

	final PageChangingEvent dialog;
	final OfxLoginPage page;

	ReadAccountsOperation(OfxLoginPage aPage, PageChangingEvent event) {
		page = aPage;
		dialog = event;
	}

	@Override
	public void run(IProgressMonitor aPmonitor) throws InvocationTargetException {
		aPmonitor.beginTask(Messages.get("import.ofx.page.login.monitor"), IProgressMonitor.UNKNOWN);
		// Set by refreshPageState and true when the account number field is empty.
		if (page.importer.needsAccountList()) {
			try {
				page.readAccountProfiles(dialog);
			}
			finally {
				aPmonitor.done();
			}
		}
		else {
			try {
				page.connectToBank();
			}
			catch (ImportException e) {
				// The wrapper message includes the full stack trace, which the login page shows as
				// its error text.
				throw new InvocationTargetException(e, Messages.get("import.ofx.page.login.error") + "\n" + ExceptionUtils.getStackTrace(e));
			}
			finally {
				aPmonitor.done();
			}
		}
	}
}
