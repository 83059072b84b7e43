/*
 * Wraps CsvImportDialog.mapSymbols as a runnable, so a wizard container can run symbol mapping
 * with a progress monitor.
 */
package app.ui;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class ProgressDelegate implements IRunnableWithProgress {

	final CsvImportDialog task;

	ProgressDelegate(CsvImportDialog aTask) {
		task = aTask;
	}

	@Override
	public void run(IProgressMonitor aPmonitor) {
		task.mapSymbols(aPmonitor);
	}

};
