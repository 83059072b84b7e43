/*
 * Context-menu form of the Watchlist actions that appends entries instead of toggling their
 * visibility. Each selection hook adds, in order, the shared switch-to submenu, a separator and
 * the actions for that case. The submenu holds the portfolio and watchlist switch menus, and it is
 * built once and reused. WatchlistNew and WatchlistDelete are not added by any hook.
 */
package app.ui;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

/**
 * Context menu for the Watchlist, with a submenu for switching to other views.
 */
public class WatchlistContextMenu extends WatchlistActionGroup {

	protected MenuManager switchMenu;
	
	public WatchlistContextMenu() {
		
		// Makes the viewer drop all its items whenever it is shown, so the menu holds what the
		// hooks below add.
		viewer.setRemoveAllWhenShown(true);
		switchMenu = new MenuManager(Messages.get("action.switchto.text"));
		
		switchMenu.add((IContributionItem) new SwitchToPortfolioAction().getViewer());
		switchMenu.add((IContributionItem) new SwitchToWatchlistMenu().getViewer());
	}
	
	/**
	 * Adds nothing, so no entries are offered when nothing is selected.
	 */
	@Override
	protected void onNoSelection() {
		// Override with nothing here
	}
	
	@Override
	protected void onEmpty() {
		viewer.add((IContributionItem) switchMenu);
		viewer.add(new Separator());
		viewer.add(addSymbolAction);
		viewer.add(chartAction);
		viewer.add(alertAction);
		viewer.add(new Separator());
		viewer.add(columnAction); 
		viewer.add(colorAction);
		viewer.add(viewAction);
		viewer.add(emailAction);
	}
	
	@Override
	protected void onSingleSelection() {
		viewer.add((IContributionItem) switchMenu);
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
	}
	
	@Override
	protected void onMultiSelection() {
		// Same as the single-item menu, minus WatchlistAlertConfig and WatchlistItemDetails.
		viewer.add((IContributionItem) switchMenu);
		viewer.add(new Separator());
		viewer.add(addSymbolAction);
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
	}	
}
