package app.ui;

public class SwitchToMenu extends PortfolioScreen {
	
	protected ActionSubMenu	switchMenu;


	/**
	 * Builds the switch submenu once, and every toolbar layout below reuses it. Both createMenu
	 * results are cast, so each must be a MenuEntry.
	 */
	public SwitchToMenu() {
		toolbar.setVisible(true);
		switchMenu = new ActionSubMenu(Messages.get("action.switchto.text"));
		switchMenu.addEntry((MenuEntry)new SwitchToPortfolioAction().createMenu() );
		switchMenu.addEntry((MenuEntry)new SwitchToWatchlistMenu().createMenu() );

	}
	
	@Override
	protected void initRows() {
	}
	
	@Override
    protected void onEmpty() {
        // Layout for no selection: holdings, details, remove, export, refresh, delete, trade, move
        // and tax are left out.
        toolbar.add((MenuEntry)switchMenu);
        toolbar.add(new SeparatorColumn());
        toolbar.add(addAction);
        toolbar.add(reportAction);
        toolbar.add(otherAction);
        toolbar.add(setCashAction);
        toolbar.add(splitAction);
        toolbar.add(sortAction);
        toolbar.add(new SeparatorColumn());
        toolbar.add(summaryAction);
        toolbar.add(performanceAction);
        toolbar.add(printAction);
        toolbar.add(new SeparatorColumn());
        toolbar.add(syncAction);
        toolbar.add(historyAction);
        toolbar.add(settingsAction);
    }
 	
    @Override
    protected void onSingleSelection() {
        // Single selection gets the full set, including details, which the other layouts never
        // add.
        toolbar.add((MenuEntry)switchMenu);
        toolbar.add(new SeparatorColumn());
        toolbar.add(addAction);
        toolbar.add(holdingsAction);
        toolbar.add(detailsAction);
        toolbar.add(removeAction);
        toolbar.add(exportAction);
        toolbar.add(refreshAction);
        toolbar.add(reportAction);
        toolbar.add(otherAction);
        toolbar.add(setCashAction);
        toolbar.add(splitAction);
        toolbar.add(sortAction);
        toolbar.add(deleteAction);
        toolbar.add(new SeparatorColumn());
        toolbar.add(tradeAction);
        toolbar.add(moveToAction);
        toolbar.add(taxAction);
        toolbar.add(new SeparatorColumn());
        toolbar.add(summaryAction);
        toolbar.add(performanceAction);
        toolbar.add(printAction);
        toolbar.add(new SeparatorColumn());
        toolbar.add(syncAction);
        toolbar.add(historyAction);
        toolbar.add(settingsAction);
    }
    
    @Override
    protected void onMultiSelection() {
        toolbar.add((MenuEntry)switchMenu);
        toolbar.add(new SeparatorColumn());
        toolbar.add(addAction);
        // Holdings, remove, report, split and sort appear only when hasItems() is true; details is
        // never shown for multiple rows.
        if (hasItems()) {
            toolbar.add(holdingsAction);
            toolbar.add(removeAction);
        }
        toolbar.add(exportAction);
        toolbar.add(refreshAction);
        if (hasItems()) {
            toolbar.add(reportAction);
        }
        toolbar.add(otherAction);
        toolbar.add(setCashAction);
        if (hasItems()) {
            toolbar.add(splitAction);
            toolbar.add(sortAction);
        }
        toolbar.add(deleteAction);
        toolbar.add(new SeparatorColumn());
        toolbar.add(tradeAction);
        toolbar.add(moveToAction);
        toolbar.add(taxAction);
        toolbar.add(new SeparatorColumn());
        toolbar.add(summaryAction);
        toolbar.add(performanceAction);
        toolbar.add(printAction);
        toolbar.add(new SeparatorColumn());
        toolbar.add(syncAction);
        toolbar.add(historyAction);
        toolbar.add(settingsAction);
    }
 	
}
