/*
 * Cell editor for a transaction's share count. A parsed new count that differs from the current
 * one updates the row's shares, amount and total, then goes to the portfolio and refreshes the
 * panel.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Money;

class SharesEditor extends EditableCellSupport<TransactionModel> {
	final TransactionColumnFactory owner;
	
	SharesEditor(TransactionColumnFactory owner, Target<TransactionModel> table, ColumnViewer column, StockField key) {
		super(table, column, key);
		this.owner = owner;
	}
	protected Object getValue(TransactionModel row) {
		return row.getShares2();
	}
	protected void applyEdit(TransactionModel row, TransactionModel oldRow, String value) {
		Money newShares = parseMoney(value, Money.minusOne);
		// Money.minusOne is the default passed in. The identity test skips the edit when that same
		// object comes back.
		if (newShares != Money.minusOne) {
			if (row.getShares2().notEqualTo(newShares)) {
				row.setShares(newShares);
				// Amount and total are read back from the row after the new share count is stored,
				// so they reflect it; keep this order.
				row.setAmount(row.getCostBasis());
				row.setTotal(row.getPositionValue());
				TransactionsPanel panel = (TransactionsPanel) table;
				panel.getPortfolio().updateTransaction(row, oldRow);
				panel.onActivate();
			}
		}
	}
}
