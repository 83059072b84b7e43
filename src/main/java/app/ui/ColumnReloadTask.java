/*
 * Runs 500 ms after the table's first resize, then attaches column listeners using the totals
 * column name and width settings.
 */
package app.ui;

class ColumnReloadTask implements Runnable {
	final ResizeDelayListener listener;

	ColumnReloadTask(ResizeDelayListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.view.addTableColumnListeners(listener.view.table, FeedSetting.TOPLVL_PF_TOTALS_COLUMN_NAMES, FeedSetting.TOPLVL_PF_TOTALS_COLUMN_WIDTHS);
	}
}
