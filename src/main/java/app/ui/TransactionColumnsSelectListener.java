/*
 * Opens the column settings dialog for the transactions table, using the stored column-name and
 * column-width keys. It hands the dialog the updater that applies and records the chosen columns.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TransactionColumnsSelectListener extends SelectionAdapter {
	final TransactionsPanel panel;
	final ColumnsUpdater updater;
	TransactionColumnsSelectListener(TransactionsPanel panel, ColumnsUpdater updater) {
		this.panel = panel;
		this.updater = updater;
	}
	@SuppressWarnings("unchecked")
	public void widgetSelected(SelectionEvent e) {
		ColumnSettings.openColumnDialog(
				FeedSetting.PF_TRANSACTIONS_COLUMN_NAMES, FeedSetting.PF_TRANSACTIONS_COLUMN_WIDTHS, InvestmentType.TRANSACTIONS,
				ColumnGroup.TRANSACTIONS, panel.tableView, updater);
	}
}
