/*
 * Runnable that loads the selected OFX file through the page while showing an indeterminate
 * progress task.
 */
package app.ui;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

import lombok.SneakyThrows;

class OfxLoginOperation implements IRunnableWithProgress {
	final OfxFileImportPage page;
	OfxLoginOperation(final OfxFileImportPage page) {
		this.page = page;
	}
	@Override
	@SneakyThrows
	public void run(IProgressMonitor monitor) {
		// Fetch the Portfolio Here!!
		monitor.beginTask(Messages.get("import.ofx.page.login.monitor"), IProgressMonitor.UNKNOWN);
		try {
			page.loadOfxData();
		} catch (ImportException e) {
			// An ImportException becomes an InvocationTargetException whose message is a localized
			// error line followed by the root cause's message.
			throw new InvocationTargetException(e,Messages.get("import.ofx.page.login.error")+ "\n" +  ExceptionUtils.getRootMessage(e) );
		} finally {
			// Ends the task on both success and failure.
			monitor.done();
		}
	}
}
