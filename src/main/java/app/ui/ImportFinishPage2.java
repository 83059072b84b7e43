/*
 * Second wizard page, where the target Watchlist is picked or created. It supplies the labels and
 * icon, and offers the application's current watchlists as the records to choose from. A fresh
 * NewWatchlistDialog is opened to create a new one. Its only extra control is a check box whose
 * state is kept in the shared wizard settings.
 */
package app.ui;

import java.util.List;

import org.eclipse.jface.dialogs.IPageChangingListener;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Step 2 of the Watchlist import wizard.
 */
public class ImportFinishPage2 extends StatisticsPage<Lot> implements IPageChangingListener {

	public ImportFinishPage2(WatchlistImportWizard settings) {
		super(settings);
	}

	@Override
	public String getTitle() {
		return "Finish Importing Your Symbols";
	}
	
	@Override
	public String getDescription() {
		return "Select or create a Watchlist for the import, then click on the 'Finish' button to import the symbols into your selected Watchlist."; //$NON-NLS-1$
	}
	
	@Override
	public String getSourceName() {
		return "CSV";
	}
	
	@Override
	public String getItemName() {
		return "Symbol";
	}
	
	@Override
	public String getTargetName() {
		return "Watchlist";
	}
	
	@Override
	public Image getButtonImage() {
		return ThemeResources.getImage("watchlistIcon");
	}
	
	@Override
	public void populateGroup(Group group) {
	}
	
	@Override
	protected void addIgnoredCountRow(Group group) {
	}
	
	@Override
	public void createExtraControls(Composite c) {
		
		// The page context must be the WatchlistImportWizard settings object. The check box starts
		// from getShowHeader, and DuplicateCheckListener writes each change back through
		// setShowHeader. ImportProgressTask reads that flag to skip symbols the panel already
		// contains.
		WatchlistImportWizard wizard = (WatchlistImportWizard) getContext();
		Button duplicates = new Button(c, SWT.CHECK);
		duplicates.setSelection(wizard.getShowHeader());
		duplicates.setText("Do not add a symbol if it already exists in this Watchlist.");
		
		duplicates.addSelectionListener(new DuplicateCheckListener(this, wizard, duplicates));
	}
	
	@Override
	public List<?> getRecords() {
		// This is the same list performFinish searches by name for the import target.
		return AppAccessor.getMainWindowController().getQuoteSet().getWatchlists();
	}
	
	@Override
	public void refreshLabels() {
		// Do nothing
	}
	
	@Override
	public TitleAreaDialog getDialog() {
		return new NewWatchlistDialog(AppAccessor.getShell(), AppAccessor.getMainWindowController());
	}	
}
