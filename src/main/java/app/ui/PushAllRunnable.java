/*
 * Runs on the UI thread, through syncExec, when an ALL or PUSH sync starts. It puts each
 * watchlist's entries and each portfolio's positions into the order its open panel currently
 * shows. Lists flagged to be ignored by sync are skipped, and a null sorter leaves that list
 * untouched. Panels are looked up by each list's key in the main window controller.
 */
package app.ui;

class PushAllRunnable implements Runnable {
  final SyncLoginDialog dialog;

  PushAllRunnable(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    for (LotList2 lot : AppAccessor.getMainWindowController().getQuoteSet()
        .getWatchlists()) {
      if (lot.isSyncIgnore()) continue;
      WatchlistPanel panel = ((WatchlistPanel) AppAccessor.getMainWindowController().getController(
          lot.getKey()));
      TableSorter sortWith = panel.buildSortedView();
      if (sortWith != null) {
        ListUtils.sortWith(lot.getEntries(), sortWith);
        // Entries are renumbered only when a sorter actually reordered them.
        lot.renumber();
      }
    }
    for (PortfolioModel portfolio : AppAccessor.getMainWindowController().getQuoteSet()
        .getPortfolios()) {
      if (portfolio.isSyncIgnore()) continue;
      PortfolioView panel = (PortfolioView) AppAccessor.getMainWindowController().getController(
          portfolio.getKey());
      TableSorter sortWith = panel.buildChart();
      if (sortWith != null) {
        ListUtils.sortWith(panel.getHoldings().getPositions(), sortWith);
        // Holdings are renumbered after sorting so their numbers follow the new order.
        PortfolioModel.sortHoldings(panel.getHoldings().getPositions());
      }
    }
  }
}
