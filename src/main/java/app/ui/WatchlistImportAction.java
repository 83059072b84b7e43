/*
 * Two-page wizard that imports symbols read from a CSV file into an existing Watchlist. Both pages
 * share one WatchlistImportWizard settings object. On Finish, the target is looked up by name and
 * the import runs as a progress task on a worker thread. History for the panel is then fetched on
 * a separate plain thread.
 */
package app.ui;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.resource.ImageDescriptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wizard for importing symbols from a CSV file into a Watchlist.
 */
public class WatchlistImportAction extends Wizard {

	static final Logger log = LoggerFactory.getLogger(WatchlistImportAction.class);
	WatchlistImportWizard settings = new WatchlistImportWizard();
	
	public WatchlistImportAction() {
		setWindowTitle("Import A Watchlist From CSV");
		setHelpAvailable(true);
		setDefaultPageImageDescriptor(ImageDescriptor.createFromImage(ThemeResources.getImage("importDialogIcon")));
	}
	
	@Override
	public void addPages() {
		// The container must be a WizardDialog, because the page-changing listeners and the page
		// size are set on it.
		WizardDialog dialog =  (WizardDialog) getContainer();
		WatchlistCsvImportPage s1 = new WatchlistCsvImportPage(settings);
		
		dialog.addPageChangingListener((IPageChangingListener) s1);
		addPage(s1);
		
		ImportFinishPage2 s2 = new ImportFinishPage2(settings);
		dialog.addPageChangingListener((IPageChangingListener) s2);
		addPage(s2);
		dialog.setPageSize(600, 400);
	}
	
	@Override
	public boolean performFinish() {
		
		log.info("Finishing import of {}", settings.getHolder().getFileName()); //$NON-NLS-1$
		log.info("Importing {} Symbols to {}", settings.getHolder().getItems().size(), settings.getHolder().getTargetName());
		
		LotList2 watchlist = null;
		List<LotList2> watchlists = AppAccessor.getMainWindowController().getQuoteSet().getWatchlists();
		
		for(LotList2 w : watchlists) {
			
			// The first watchlist whose name equals the target name wins; names are compared
			// exactly.
			if(w.getName4().equals(settings.getHolder().getTargetName())) {
				watchlist = w;
				break;
			}
		}
		
		// Returning false keeps the wizard open.
		if(watchlist == null) {
			log.error("Something went wrong here. Should never be null."); //$NON-NLS-1$
			return false;
		}
		
		final WatchlistPanel panel = (WatchlistPanel) AppAccessor.getMainWindowController().getWatchlistPanel(watchlist.getName4());
		
		try {
			// The task is forked and not cancelable, so it runs off the UI thread and reaches the
			// UI only through its syncExec. Any failure inside it arrives wrapped in
			// InvocationTargetException.
			getContainer().run(true, false, new ImportProgressTask(this, panel));
		} catch (InvocationTargetException e) {
			log.error(e.getMessage(), e);
			return false;
		} catch (InterruptedException e) {
			return false;
		}
		
		log.info("Import completed.");
		
		new Thread(new ImportRefreshRunnable(this, panel)).start();
		return true;
	}
}
