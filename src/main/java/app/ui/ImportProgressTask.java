package app.ui;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * Runs while the wizard does its progress operation.
 */
class ImportProgressTask implements IRunnableWithProgress {

	final WatchlistPanel watchlist;
	final WatchlistImportAction action;
	
	ImportProgressTask(WatchlistImportAction action, WatchlistPanel watchlist) {
		this.action = action;
		this.watchlist = watchlist;
	}
	
	@Override
	public void run(IProgressMonitor pm) {
		
		// Two units: one after saving and reloading, and one after the UI-thread update.
		pm.beginTask("Importing symbols", 2);
		
		for(Lot item : action.settings.getHolder().getItems()) {
			
			// A symbol is skipped only when it is already present and the flag is set. Otherwise
			// it is added, duplicates included.
			if(watchlist.containsSymbol(item.getSymbol3()) && action.settings.getShowHeader()) {
				continue;
			} else {
				item.setId2(watchlist.scheduleRetry().getId());
				item.save();
				watchlist.scheduleRetry().add(item);
			}
		}
		
		watchlist.save();
		pm.worked(1);
		
		// Blocks this worker thread until the UI thread has shown the new items.
		Display.getDefault().syncExec(new ImportSyncRunnable(this));
		pm.worked(1);
		watchlist.save();
		pm.done();
	}
}
