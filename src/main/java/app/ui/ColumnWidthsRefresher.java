/*
 * Runs once on the UI thread after the delayed resize. It hands each combined-view tree to
 * addTreeColumnListeners together with the saved-setting keys for that tree's column names and
 * widths.
 */
package app.ui;

class ColumnWidthsRefresher implements Runnable {
	final DelayedResizeListener listener;

	ColumnWidthsRefresher(DelayedResizeListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.combined.addTreeColumnListeners(listener.combined.pricesTree, FeedSetting.TOPLVL_PF_COMBINED_PRICES_COLUMN_NAMES, FeedSetting.TOPLVL_PF_COMBINED_PRICES_COLUMN_WIDTHS);
		listener.combined.addTreeColumnListeners(listener.combined.fundamentalsTree, FeedSetting.TOPLVL_PF_COMBINED_FUNDAMENTALS_COLUMN_NAMES, FeedSetting.TOPLVL_PF_COMBINED_FUNDAMENTALS_COLUMN_WIDTHS);
	}
}
