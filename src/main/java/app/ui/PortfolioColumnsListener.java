/*
 * Callback for the totals table's column dialog. It stores the chosen names and widths under the
 * given keys, discards the table view through its tab container, then asks the host for tab one.
 */
package app.ui;

class PortfolioColumnsListener implements ColumnsCallback {
	final PortfolioTableView tableView;

	PortfolioColumnsListener(PortfolioTableView view) {
		this.tableView = view;
	}

	@Override
	public void apply(boolean root, String[] names, Integer[] widths, Enum<? extends WidgetKey> key1, Enum<? extends WidgetKey> key2) {
		tableView.applySortState(names, widths, key1, key2);
		tableView.view.disposeTableView();
		tableView.host.showTabOne();
	}

	@Override
	public boolean shouldRefresh() {
		return true;
	}
}
