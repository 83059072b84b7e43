/*
 * Builds a portfolio screen's context menu from scratch for each selection state. The constructor
 * makes the menu empty itself before each showing and builds one shared switch submenu. onEmpty,
 * onSingleSelection and onMultiSelection each append that submenu first and then a full list of
 * actions, while onNoSelection adds nothing.
 */
package app.ui;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

public class SwitchToMenu extends PortfolioScreen {
	
	/**
	 * Created once in the constructor and added again by every layout hook, so its two entries are
	 * not rebuilt for each showing.
	 */
	protected MenuManager	switchMenu;


	/**
	 * Builds the switch submenu once, and every viewer layout below reuses it. Both createMenu
	 * results are cast, so each must be a IContributionItem.
	 */
	public SwitchToMenu() {
		// With removeAllWhenShown set to true, JFace clears the menu before each showing, so the
		// hooks can append full layouts without items piling up.
		viewer.setRemoveAllWhenShown(true);
		switchMenu = new MenuManager(Messages.get("action.switchto.text"));
		switchMenu.add((IContributionItem)new SwitchToPortfolioAction().getViewer() );
		switchMenu.add((IContributionItem)new SwitchToWatchlistMenu().getViewer() );

	}
	
	@Override
	protected void onNoSelection() {
	}
	
	@Override
    protected void onEmpty() {
        viewer.add((IContributionItem)switchMenu);
        viewer.add(new Separator());
        viewer.add(addAction);
        viewer.add(reportAction);
        viewer.add(otherAction);
        viewer.add(setCashAction);
        viewer.add(splitAction);
        viewer.add(sortAction);
        viewer.add(new Separator());
        viewer.add(summaryAction);
        viewer.add(performanceAction);
        viewer.add(printAction);
        viewer.add(new Separator());
        viewer.add(syncAction);
        viewer.add(historyAction);
        viewer.add(settingsAction);
    }
 	
    @Override
    protected void onSingleSelection() {
        viewer.add((IContributionItem)switchMenu);
        viewer.add(new Separator());
        viewer.add(addAction);
        viewer.add(holdingsAction);
        viewer.add(detailsAction);
        viewer.add(removeAction);
        viewer.add(exportAction);
        viewer.add(refreshAction);
        viewer.add(reportAction);
        viewer.add(otherAction);
        viewer.add(setCashAction);
        viewer.add(splitAction);
        viewer.add(sortAction);
        viewer.add(deleteAction);
        viewer.add(new Separator());
        viewer.add(tradeAction);
        viewer.add(moveToAction);
        viewer.add(taxAction);
        viewer.add(new Separator());
        viewer.add(summaryAction);
        viewer.add(performanceAction);
        viewer.add(printAction);
        viewer.add(new Separator());
        viewer.add(syncAction);
        viewer.add(historyAction);
        viewer.add(settingsAction);
    }
    
    @Override
    protected void onMultiSelection() {
        viewer.add((IContributionItem)switchMenu);
        viewer.add(new Separator());
        viewer.add(addAction);
        if (hasItems()) {
            viewer.add(holdingsAction);
            viewer.add(removeAction);
        }
        viewer.add(exportAction);
        viewer.add(refreshAction);
        if (hasItems()) {
            viewer.add(reportAction);
        }
        viewer.add(otherAction);
        viewer.add(setCashAction);
        if (hasItems()) {
            viewer.add(splitAction);
            viewer.add(sortAction);
        }
        viewer.add(deleteAction);
        viewer.add(new Separator());
        viewer.add(tradeAction);
        viewer.add(moveToAction);
        viewer.add(taxAction);
        viewer.add(new Separator());
        viewer.add(summaryAction);
        viewer.add(performanceAction);
        viewer.add(printAction);
        viewer.add(new Separator());
        viewer.add(syncAction);
        viewer.add(historyAction);
        viewer.add(settingsAction);
    }
 	
}
