/*
 * Holds one shared instance of each Watchlist action and adds all sixteen once to the inherited
 * viewer, in groups split by separators. After that, entries are only shown or hidden as the
 * selection state changes. setSelectionSource hands the same source to the actions, and the four
 * on... overrides decide which entries appear for no selection, an empty watchlist, one item or
 * several items.
 */
package app.ui;

import org.eclipse.jface.action.IAction;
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
				
		// The order of these add calls is the menu order. WatchlistNew comes first, then eight
		// item actions, then WatchlistCopyTo and WatchlistMoveTo, then RefreshAction,
		// WatchlistExport, WatchlistPrint and WatchlistSettings. WatchlistDelete comes last,
		// behind its own separator.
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
	
	@Override
	public void setSelectionSource(Target<?> source) {
		// super runs first, then the same target goes to fifteen of the sixteen actions;
		// WatchlistNew is left without one.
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
	
	/**
	 * Shows or hides the menu entry of the action. Entries are found by action id.
	 */
	protected void setVisible(IAction action, boolean visible) {
		// The action must be in the viewer under the id it reports now. Entries are only shown or
		// hidden, never added or removed, so the menu keeps the order set in the constructor.
		viewer.find(action.getId()).setVisible(visible);
		// Marks the viewer dirty after every change so it registers that its items changed.
		viewer.markDirty();
	}

	@Override
	protected String getTitle() {
		return Messages.get("action.watchlist.text");
	}
	
	@Override
	protected void onNoSelection() {
		// With nothing selected, only WatchlistNew is shown.
		setVisible(headerAction, true);
		setVisible(addSymbolAction, false);
		setVisible(removeSymbolAction, false);
		setVisible(moveAction, false);
		setVisible(exportAction, false);
		setVisible(printAction, false);
		setVisible(refreshAction, false);
		setVisible(chartAction, false);
		setVisible(alertAction, false);
		setVisible(sortAction, false);
		setVisible(filterAction, false);
		setVisible(columnAction, false);
		setVisible(colorAction, false);
		setVisible(viewAction, false);
		setVisible(emailAction, false);
		setVisible(viewsAction, false);
	}
	
	@Override
	protected void onEmpty() {
		// For an empty watchlist, nine entries are shown: WatchlistNew, WatchlistAddItem,
		// WatchlistReset, WatchlistBulkAdd, RefreshAction, WatchlistExport, WatchlistPrint,
		// WatchlistSettings and WatchlistDelete. The other seven, such as WatchlistItemRemove and
		// WatchlistCopyTo, stay hidden.
		setVisible(headerAction, true);
		setVisible(addSymbolAction, true);
		setVisible(removeSymbolAction, false);
		setVisible(moveAction, false);
		setVisible(exportAction, false);
		setVisible(printAction, false);
		setVisible(refreshAction, false);
		setVisible(chartAction, true);
		setVisible(alertAction, true);
		setVisible(sortAction, false);
		setVisible(filterAction, false);
		setVisible(columnAction, true);
		setVisible(colorAction, true);
		setVisible(viewAction, true);
		setVisible(emailAction, true);
		setVisible(viewsAction, true);
	}
	
	@Override
	protected void onSingleSelection() {
		// With one item selected, every entry is shown.
		setVisible(headerAction, true);
		setVisible(addSymbolAction, true);
		setVisible(removeSymbolAction, true);
		setVisible(moveAction, true);
		setVisible(exportAction, true);
		setVisible(printAction, true);
		setVisible(refreshAction, true);
		setVisible(chartAction, true);
		setVisible(alertAction, true);
		setVisible(sortAction, true);
		setVisible(filterAction, true);
		setVisible(columnAction, true); 
		setVisible(colorAction, true);
		setVisible(viewAction, true);
		setVisible(emailAction, true);
		setVisible(viewsAction, true);
	}
	
	@Override
	protected void onMultiSelection() {
		// With several items selected, all entries except WatchlistAlertConfig and
		// WatchlistItemDetails are shown, so those two appear only for a single item.
		setVisible(headerAction, true);
		setVisible(addSymbolAction, true);
		setVisible(removeSymbolAction, false);
		setVisible(moveAction, false);
		setVisible(exportAction, true);
		setVisible(printAction, true);
		setVisible(refreshAction, true);
		setVisible(chartAction, true);
		setVisible(alertAction, true);
		setVisible(sortAction, true);
		setVisible(filterAction, true);
		setVisible(columnAction, true);  
		setVisible(colorAction, true);
		setVisible(viewAction, true);
		setVisible(emailAction, true);
		setVisible(viewsAction, true);
	}
}
