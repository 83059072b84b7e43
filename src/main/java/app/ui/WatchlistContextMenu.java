package app.ui;

/**
 * Context menu for the Watchlist, with a submenu for switching to other views.
 */
public class WatchlistContextMenu extends WatchlistActionGroup {

	protected SwitchMenu switchMenu;
	
	/**
	 * The parent constructor has already filled viewer. This adds a switch submenu with portfolio
	 * and watchlist entries.
	 */
	public WatchlistContextMenu() {
		
		viewer.setMenuEnabled(true);
		switchMenu = new SwitchMenu(Messages.get("action.switchto.text"));
		
		switchMenu.add((ActionItem) new SwitchToPortfolioAction().toAction());
		switchMenu.add((ActionItem) new SwitchToWatchlistMenu().toAction());
	}
	
	@Override
	protected void onNoSelection() {
		// Override with nothing here
	}
	
	@Override
	protected void onEmpty() {
		// Unlike the parent, each state appends entries to viewer instead of toggling visibility.
		viewer.add((ActionItem) switchMenu);
		viewer.add(new SeparatorColumn());
		viewer.add(addSymbolAction);
		viewer.add(chartAction);
		viewer.add(alertAction);
		viewer.add(new SeparatorColumn());
		viewer.add(columnAction); 
		viewer.add(colorAction);
		viewer.add(viewAction);
		viewer.add(emailAction);
	}
	
	@Override
	protected void onSingleSelection() {
		viewer.add((ActionItem) switchMenu);
		viewer.add(new SeparatorColumn());
		viewer.add(addSymbolAction);
		// removeSymbolAction and moveAction appear only for a single selection.
		viewer.add(removeSymbolAction);
		viewer.add(moveAction);
		viewer.add(exportAction);
		viewer.add(printAction);
		viewer.add(refreshAction);
		viewer.add(chartAction);
		viewer.add(alertAction);
		viewer.add(new SeparatorColumn());
		viewer.add(sortAction);
		viewer.add(filterAction);
		viewer.add(new SeparatorColumn());
		viewer.add(columnAction); 
		viewer.add(colorAction);
		viewer.add(viewAction);
		viewer.add(emailAction);
	}
	
	@Override
	protected void onMultiSelection() {
		viewer.add((ActionItem) switchMenu);
		viewer.add(new SeparatorColumn());
		// Same entries as single selection, minus removeSymbolAction and moveAction.
		viewer.add(addSymbolAction);
		viewer.add(exportAction);
		viewer.add(printAction);
		viewer.add(refreshAction);
		viewer.add(chartAction);
		viewer.add(alertAction);
		viewer.add(new SeparatorColumn());
		viewer.add(sortAction);
		viewer.add(filterAction);
		viewer.add(new SeparatorColumn());
		viewer.add(columnAction); 
		viewer.add(colorAction);
		viewer.add(viewAction);
		viewer.add(emailAction);
	}	
}
