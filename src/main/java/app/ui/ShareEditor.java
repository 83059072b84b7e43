/*
 * Lets a user edit a transaction's rate, shown from getRate2. A parsed, changed rate is stored,
 * the amount and total are reset from cost basis and position value, and then the portfolio is
 * updated and the panel refreshed.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Money;

class ShareEditor extends EditableCellSupport<TransactionModel> {
	final TransactionColumnFactory owner;

	ShareEditor(TransactionColumnFactory owner, Target table, ColumnViewer column, StockField field) {
		super(table, column, field);
		this.owner = owner;	
	}
	
	@Override
	protected Object getValue(TransactionModel t) {
		return t.getRate2();
	}

	@Override
	protected void applyEdit(TransactionModel t, TransactionModel s,
			 String text) {
		// Money.minusOne is the fallback, compared by identity; with it, or with an unchanged
		// rate, nothing is written.
		Money m = parseMoney(text, Money.minusOne);
		if (m != Money.minusOne && t.getRate2().notEqualTo(m)) {
			t.setRate(m);
			t.setAmount(t.getCostBasis());
			t.setTotal(t.getPositionValue());
			TransactionsPanel panel = (TransactionsPanel)table;
			panel.getPortfolio().updateTransaction(t, s);
			panel.onActivate();
		}
	}

	
}
