package app.ui;

import org.eclipse.jface.action.Separator;

/**
 * Watchlist actions, shown according to the current selection.
 */
public class WatchlistActionGroup extends SelectionStateHandler {

	WatchlistNew headerAction = new WatchlistNew();
	WatchlistAddItem addSymbolAction = new WatchlistAddItem(); 
	WatchlistAlertConfig removeSymbolAction = new WatchlistAlertConfig(); 
	WatchlistItemDetails moveAction = new WatchlistItemDetails();
	WatchlistItemRemove exportAction = new WatchlistItemRemove(); 
	/**
	 * These fields are created in the constructor and the others at declaration. All of them exist
	 * before viewer is filled.
	 */
	RefreshAction columnAction;
	ViewInBrowserAction printAction = new ViewInBrowserAction();  	
	AddAsComparatorAction refreshAction = new AddAsComparatorAction();  
	WatchlistExport colorAction;
	WatchlistPrint viewAction;
	WatchlistDelete viewsAction;
	WatchlistSettings emailAction;
	WatchlistReset chartAction;  
	WatchlistBulkAdd alertAction;
	WatchlistMoveTo filterAction;
	WatchlistCopyTo sortAction;  
	
	public WatchlistActionGroup() {
		
		columnAction = new RefreshAction();  
		colorAction = new WatchlistExport();
		viewAction = new WatchlistPrint();
		viewsAction = new WatchlistDelete();
		emailAction = new WatchlistSettings();
		chartAction = new WatchlistReset(); 
		alertAction = new WatchlistBulkAdd();
		filterAction = new WatchlistMoveTo();
		sortAction = new WatchlistCopyTo();
				
		// The order added here is the menu order. headerAction comes first, and viewsAction comes
		// last after its own separator.
		viewer.add(headerAction);
		viewer.add(new Separator());
		viewer.add(addSymbolAction);
		viewer.add(removeSymbolAction);
		viewer.add(moveAction);
		viewer.add(exportAction);
		viewer.add(printAction);
		viewer.add(refreshAction);
		viewer.add(chartAction);
		viewer.add(alertAction);
		viewer.add(new Separator());
		viewer.add(sortAction);
		viewer.add(filterAction);
		viewer.add(new Separator());
		viewer.add(columnAction); 
		viewer.add(colorAction);
		viewer.add(viewAction);
		viewer.add(emailAction);
		viewer.add(new Separator());
		viewer.add(viewsAction);
	}
	
	/**
	 * Every action except headerAction takes the new source as its target. headerAction keeps
	 * none.
	 */
	@Override
	public void setSelectionSource(Target<?> source) {
		// The base handler is updated before the actions are retargeted.
		super.setSelectionSource(source);
		addSymbolAction.setTarget(source);
		removeSymbolAction.setTarget(source);
		moveAction.setTarget(source);
		exportAction.setTarget(source);
		printAction.setTarget(source);
		refreshAction.setTarget(source);
		chartAction.setTarget(source);
		alertAction.setTarget(source);
		sortAction.setTarget(source);
		filterAction.setTarget(source);
		columnAction.setTarget(source);
		colorAction.setTarget(source);
		viewAction.setTarget(source);
		emailAction.setTarget(source);
		viewsAction.setTarget(source);
	}
	
	@Override
	protected String getTitle() {
		return Messages.get("action.watchlist.text");
	}
	
	@Override
	protected void onNoSelection() {
		// With no selection, only headerAction stays visible.
		headerAction.setVisible(true);
		addSymbolAction.setVisible(false);
		removeSymbolAction.setVisible(false);
		moveAction.setVisible(false);
		exportAction.setVisible(false);
		printAction.setVisible(false);
		refreshAction.setVisible(false);
		chartAction.setVisible(false);
		alertAction.setVisible(false);
		sortAction.setVisible(false);
		filterAction.setVisible(false);
		columnAction.setVisible(false);
		colorAction.setVisible(false);
		viewAction.setVisible(false);
		emailAction.setVisible(false);
		viewsAction.setVisible(false);
	}
	
	@Override
	protected void onEmpty() {
		// An empty watchlist shows headerAction, addSymbolAction, chartAction, alertAction,
		// columnAction, colorAction, viewAction, emailAction and viewsAction. All row actions are
		// hidden.
		headerAction.setVisible(true);
		addSymbolAction.setVisible(true);
		removeSymbolAction.setVisible(false);
		moveAction.setVisible(false);
		exportAction.setVisible(false);
		printAction.setVisible(false);
		refreshAction.setVisible(false);
		chartAction.setVisible(true);
		alertAction.setVisible(true);
		sortAction.setVisible(false);
		filterAction.setVisible(false);
		columnAction.setVisible(true);
		colorAction.setVisible(true);
		viewAction.setVisible(true);
		emailAction.setVisible(true);
		viewsAction.setVisible(true);
	}
	
	@Override
	protected void onSingleSelection() {
		// A single selection shows every action.
		headerAction.setVisible(true);
		addSymbolAction.setVisible(true);
		removeSymbolAction.setVisible(true);
		moveAction.setVisible(true);
		exportAction.setVisible(true);
		printAction.setVisible(true);
		refreshAction.setVisible(true);
		chartAction.setVisible(true);
		alertAction.setVisible(true);
		sortAction.setVisible(true);
		filterAction.setVisible(true);
		columnAction.setVisible(true); 
		colorAction.setVisible(true);
		viewAction.setVisible(true);
		emailAction.setVisible(true);
		viewsAction.setVisible(true);
	}
	
	@Override
	protected void onMultiSelection() {
		// Multiple rows hide removeSymbolAction and moveAction, which a single selection shows.
		headerAction.setVisible(true);
		addSymbolAction.setVisible(true);
		removeSymbolAction.setVisible(false);
		moveAction.setVisible(false);
		exportAction.setVisible(true);
		printAction.setVisible(true);
		refreshAction.setVisible(true);
		chartAction.setVisible(true);
		alertAction.setVisible(true);
		sortAction.setVisible(true);
		filterAction.setVisible(true);
		columnAction.setVisible(true);  
		colorAction.setVisible(true);
		viewAction.setVisible(true);
		emailAction.setVisible(true);
		viewsAction.setVisible(true);
	}
}
