/*
 * Fills a JFace menu manager with the actions that fit the row the main window reports as current:
 * one action for each top-level row kind, one list for portfolio rows and another for LotList2
 * rows. The manager is created once with remove-all-when-shown set, so its items are cleared
 * before each showing and populate adds them again. Action objects are made once and reused, and
 * only their targets change. Items go into the switcher's own manager; the page argument is not
 * read.
 */
package app.ui;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

import com.brirarex.ui.main.MainWindowController;

/**
 * Fills the detail panel manager with the panels matching the row selected in the main window.
 */
public class DetailPanelSwitcher implements PageController
{
	// -- Holds the managed items.
	private MenuManager panelManager;
	private MainWindowController mainWindow;
	// -- Folder panels.
	private PortfolioNewAction summaryPanel;
	// -- Portfolio panels.
	private PortfolioAddAction overviewPanel;
	private PortfolioOtherAction ratiosPanel;
	private RefreshAction holdingsPanel;
	private PortfolioExportAction chartPanel;
	private PortfolioPrintAction newsPanel;
	private PortfolioSyncAction estimatesPanel;
	private PortfolioSettingsAction historyPanel;
	private PortfolioBrokerUpdateAction dividendsPanel;
	private PortfolioDeleteAction2 transactionsPanel;
	// -- Watchlist panels.
	private WatchlistNew watchlistPanel;
	private WatchlistAddItem watchlistStatsPanel;
	private WatchlistReset portfolioTotalsPanel;
	private WatchlistBulkAdd portfolioSummaryPanel;
	private WatchlistExport sectorPanel;
	private WatchlistPrint performancePanel;
	private WatchlistSettings allocationPanel;
	private WatchlistDelete statisticsPanel;

	/**
	 * Registers this switcher as the manager's menu listener; with remove-all-when-shown, the
	 * manager empties itself before notifying listeners on each showing.
	 */
	public DetailPanelSwitcher(MainWindowController mainWindow)
	{
		this.mainWindow = mainWindow;
		panelManager = new MenuManager();
		panelManager.setRemoveAllWhenShown(true);
		panelManager.addMenuListener(this);
		// -- Create the panels here.
		summaryPanel = new PortfolioNewAction();
		watchlistPanel = new WatchlistNew();
		statisticsPanel = new WatchlistDelete();
		holdingsPanel = new RefreshAction();
		overviewPanel = new PortfolioAddAction();
		ratiosPanel = new PortfolioOtherAction();
		chartPanel = new PortfolioExportAction();
		newsPanel = new PortfolioPrintAction();
		estimatesPanel = new PortfolioSyncAction();
		historyPanel = new PortfolioSettingsAction();
		dividendsPanel = new PortfolioBrokerUpdateAction();
		transactionsPanel = new PortfolioDeleteAction2();
		watchlistStatsPanel = new WatchlistAddItem();
		portfolioTotalsPanel = new WatchlistReset();
		portfolioSummaryPanel = new WatchlistBulkAdd();
		sectorPanel = new WatchlistExport();
		performancePanel = new WatchlistPrint();
		allocationPanel = new WatchlistSettings();
		statisticsPanel = new WatchlistDelete();
	}

	public MenuManager getPanelManager()
	{
		return panelManager;
	}

	@Override
	public void populate(IMenuManager page)
	{
		PortfolioInfo row = this.mainWindow.getMainQuote();
		// With no current row the manager stays empty.
		if (row == null)
		{
			return;
		}
		// The branches are tried in this order, and the first type that matches wins.
		if (row instanceof PortfolioTopLevelRow)
		{
			panelManager.add(summaryPanel);
		}
		else if (row instanceof WatchlistTopLevelRow)
		{
			panelManager.add(watchlistPanel);
		}
		else if (row instanceof PortfolioModel)
		{
			// The portfolio row's controller is cast to PortfolioView, and its portfolio decides
			// whether the lot-based actions appear.
			PortfolioView view = (PortfolioView) this.mainWindow.getController(row.getKey());
			// Watch-only portfolios, which track no lots, omit overview, ratios, a separator and
			// holdings. The rest appear in the same order.
			if (view.getPortfolio().isLotTracking())
			{
				panelManager.add(overviewPanel);
				panelManager.add(ratiosPanel);
				panelManager.add(new Separator());
				panelManager.add(holdingsPanel);
			}
			// The actions from chart through transactions are added for every portfolio, so a
			// lot-tracking portfolio shows 9 actions and 3 separators and a watch-only one shows 6
			// actions and 2 separators.
			panelManager.add(chartPanel);
			panelManager.add(newsPanel);
			panelManager.add(new Separator());
			panelManager.add(estimatesPanel);
			panelManager.add(dividendsPanel);
			panelManager.add(historyPanel);
			panelManager.add(new Separator());
			panelManager.add(transactionsPanel);
			// -- Set the (new) selected portfolio.
			overviewPanel.setTarget(view);
			// This and the following calls retarget every portfolio action, including the three
			// not added for a watch-only portfolio.
			ratiosPanel.setTarget(view);
			holdingsPanel.setTarget(view);
			chartPanel.setTarget(view);
			newsPanel.setTarget(view);
			estimatesPanel.setTarget(view);
			dividendsPanel.setTarget(view);
			historyPanel.setTarget(view);
			transactionsPanel.setTarget(view);
		}
		else if (row instanceof LotList2)
		{
			// A LotList2 row uses the generic controller without a PortfolioView cast; its list
			// holds 8 actions and 2 separators.
			AbstractQuoteController controller = this.mainWindow.getController(row.getKey());
			panelManager.add(watchlistStatsPanel);
			panelManager.add(portfolioTotalsPanel);
			panelManager.add(portfolioSummaryPanel);
			panelManager.add(new Separator());
			// holdingsPanel is shared with the portfolio branch, and setTarget below points it at
			// this controller.
			panelManager.add(holdingsPanel);
			panelManager.add(sectorPanel);
			panelManager.add(performancePanel);
			panelManager.add(allocationPanel);
			panelManager.add(new Separator());
			panelManager.add(statisticsPanel);
			// -- Set the (new) selected watchlist.
			watchlistStatsPanel.setTarget(controller);
			portfolioTotalsPanel.setTarget(controller);
			portfolioSummaryPanel.setTarget(controller);
			holdingsPanel.setTarget(controller);
			sectorPanel.setTarget(controller);
			performancePanel.setTarget(controller);
			allocationPanel.setTarget(controller);
			statisticsPanel.setTarget(controller);
		}
	}
}
