/*
 * Adapter that runs the QIF page's symbol mapping inside a wizard container, passing the
 * container's progress monitor through.
 */
package app.ui;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class QifImportRunnable implements IRunnableWithProgress {

	final QifImportPage page;

	QifImportRunnable(QifImportPage aPage) {
		page = aPage;
	}

	@Override
	public void run(IProgressMonitor aPmonitor) {
		page.mapSymbols(aPmonitor);
	}
}
