/*
 * Lets a user edit a transaction's total. A parsed, changed value is stored and the amount is then
 * set from getSignedTotal, whereas the other editors derive the total. The portfolio is updated
 * and the panel refreshed.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Money;

class RateEditor extends EditableCellSupport<TransactionModel> {
	final TransactionColumnFactory owner;
	
	RateEditor(TransactionColumnFactory owner, Target table, ColumnViewer column, StockField field) {
		super(table, column, field);
		this.owner = owner;	
	}
	
	@Override
	protected Object getValue(TransactionModel t) {
		return t.getTotal2();
	}

	@Override
	protected void applyEdit(TransactionModel t, TransactionModel s,
			 String text) {
		// Money.minusOne is the fallback, compared by identity; with it, or with an unchanged
		// total, nothing is written.
		Money m = parseMoney(text, Money.minusOne);
		if (m != Money.minusOne && t.getTotal2().notEqualTo(m)) {
			t.setTotal(m);
			t.setAmount(t.getSignedTotal());
			TransactionsPanel panel = (TransactionsPanel)table;
			panel.getPortfolio().updateTransaction(t, s);
			panel.onActivate();
		}
	}

	
}
