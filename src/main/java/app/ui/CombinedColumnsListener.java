/*
 * Callback for the combined view's column dialogs. It stores the chosen column names and widths
 * under the given keys, discards the combined view through its tab container, then asks the host
 * for tab two.
 */
package app.ui;

class CombinedColumnsListener implements ColumnsCallback {
	final CombinedPortfolioView combined;

	CombinedColumnsListener(CombinedPortfolioView view) {
		this.combined = view;
	}

	@Override
	public void apply(boolean root, String[] names, Integer[] widths, Enum<? extends WidgetKey> key1, Enum<? extends WidgetKey> key2) {
		combined.applySortState(names, widths, key1, key2);
		combined.view.disposeCombinedView();
		combined.host.showTabTwo();
	}

	@Override
	public boolean shouldRefresh() {
		return true;
	}
}
