package app.ui;

/**
 * Before a push, applies each view's current sort to its data so the account receives it in that
 * order. Entries marked sync-ignore, and views that return no comparator, are left unchanged.
 */
class PushAllRunnable implements Runnable {
  final SyncLoginDialog dialog;

  PushAllRunnable(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    for (LotList2 lot : AppAccessor.getMainWindow().getDataModel()
        .getWatchlists()) {
      if (lot.isSyncIgnore()) continue;
      WatchlistPanel panel = ((WatchlistPanel) AppAccessor.getMainWindow().getView(
          lot.getKey()));
      TableSorter sortWith = panel.buildSortedView();
      if (sortWith != null) {
        ListUtils.sortWith(lot.getItems(), sortWith);
        lot.fireChanged();
      }
    }
    for (PortfolioModel portfolio : AppAccessor.getMainWindow().getDataModel()
        .getPortfolios()) {
      if (portfolio.isSyncIgnore()) continue;
      PortfolioView panel = (PortfolioView) AppAccessor.getMainWindow().getView(
          portfolio.getKey());
      TableSorter sortWith = panel.buildChart();
      if (sortWith != null) {
        ListUtils.sortWith(panel.getHoldings().getTransactions(), sortWith);
        // Transactions are renumbered after sorting so their numbers follow the new order.
        PortfolioModel.numberTransactions(panel.getHoldings().getTransactions());
      }
    }
  }
}
