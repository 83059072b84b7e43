/*
 * View controller for the Watchlist top-level node that shows only a NewWatchlistBar. Its data
 * operations save, sort, add, load and clearAll do nothing. Its name is the key of the Watchlist
 * top-level node.
 */
package app.ui;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Pane showing a button for creating a new Watchlist.
 */
public class WatchlistPanel2 extends BaseViewController implements ColumnSet {

	FolderTreeModel parent;
	NewWatchlistBar panel;
	
	public WatchlistPanel2(FolderTreeModel parent) {
		super(parent.getContext());
		this.parent = parent;
		this.panel = new NewWatchlistBar(this);
	}

	public NewWatchlistBar getPanel() {
		return panel;
	}
	
	@Override
	public void createControls(Composite comp) {
		panel.createControls(comp);
	}
	
	@Override
	public void refresh() {
		// Nothing to refresh here
	}
	
	@Override
	public void setActive(boolean active) {
	}
	
	@Override
	public void dispose() {
		// The bar's control is null until createControls has run, and disposal is skipped if it is
		// already disposed.
		Control control = panel.getControl();
		if (control != null && !control.isDisposed()) {
			control.dispose();
		}
	}
	
	@Override
	public InvestmentType getData() {
		return InvestmentType.WATCHLIST;
	}
	
	@Override
	public void save() {
		
	}
	
	@Override
	public void sort() {
		
	}

	@Override
	public void add(LedgerItem item) {
		
	}
	
	@Override
	public void load() {
		
	}
	
	@Override
	public void clearAll() {
		
	}
	
	@Override
	public String getName2() {
		return parent.getWatchlistTopLevel().getKey();
	}
	
	@Override
	public ControlProvider getView() {
		// Returns the same bar as getPanel, typed as its ControlProvider.
		return getPanel();
	}
}
