/*
 * Lets a user edit a transaction's share price, shown from getSharePrice2. A parsed, changed price
 * is stored, the amount and total are reset from cost basis and position value, and then the
 * portfolio is updated and the panel refreshed.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Money;

class CostEditor extends EditableCellSupport<TransactionModel> {
	final TransactionColumnFactory owner;
	
	CostEditor(TransactionColumnFactory owner, Target table, ColumnViewer column, StockField field) {
		super(table, column, field);
		this.owner = owner;
	}
	
	@Override
	protected Object getValue(TransactionModel t) {
		return t.getSharePrice2();
	}

	@Override
	protected void applyEdit(TransactionModel t, TransactionModel s,
			 String text) {
		// Money.minusOne is the fallback, compared by identity; with it, or with an unchanged
		// price, the row is left alone.
		Money m = parseMoney(text, Money.minusOne);
		if (m != Money.minusOne && t.getSharePrice2().notEqualTo(m)) {
			t.setSharePrice(m);
			t.setAmount(t.getCostBasis());
			t.setTotal(t.getPositionValue());
			TransactionsPanel panel = (TransactionsPanel)table;
			panel.getPortfolio().updateTransaction(t, s);
			panel.onActivate();
		}
	}

	
}
