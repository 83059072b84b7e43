/*
 * Cell editor for a transaction's cash-affected flag. A parsed true/false value replaces the row's
 * flag, and only a real change is pushed to the portfolio and followed by a panel refresh.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;

class CashAffectedEditor extends EditableCellSupport<TransactionModel> {
	final TransactionColumnFactory owner;
	
	CashAffectedEditor(TransactionColumnFactory owner, Target<TransactionModel> table, ColumnViewer column, StockField key) {
		super(table, column, key);
		this.owner = owner;
	}
	protected Object getValue(TransactionModel row) {
		return row.getCashAffected();
	}
	protected void applyEdit(TransactionModel row, TransactionModel oldRow, String value) {
		// The null default marks text that gives no boolean, and such an edit is dropped.
		Boolean newValue = parseBoolean(value, (Boolean) null);
		if (newValue != null) {
			if (row.getCashAffected() != newValue) {
				row.setCashAffected(newValue);
				TransactionsPanel panel = (TransactionsPanel) table;
				// The portfolio gets both the edited row and its pre-edit snapshot. onActivate
				// then rebuilds the rows and queues a redraw.
				panel.getPortfolio().updateTransaction(row, oldRow);
				panel.onActivate();
			}
		}
	}
}
