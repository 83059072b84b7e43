/*
 * Lets a user edit a transaction's fees, shown from getFees. A parsed, changed value is stored,
 * the amount and total are reset from cost basis and position value, and then the portfolio is
 * updated and the panel refreshed.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Money;

class TotalEditor extends EditableCellSupport<TransactionModel> {
	final TransactionColumnFactory owner;
	
	TotalEditor(TransactionColumnFactory owner, Target table, ColumnViewer column, StockField field) {
		super(table, column, field);
		this.owner = owner;	}
	
	@Override
	protected Object getValue(TransactionModel t) {
	
		
		return t.getFees();
	}

	@Override
	protected void applyEdit(TransactionModel t, TransactionModel s,
			 String text) {
		// Money.minusOne is the fallback, compared by identity; with it, or with unchanged fees,
		// nothing is written.
		Money m = parseMoney(text, Money.minusOne);
		if (m != Money.minusOne && t.getFees().notEqualTo(m)) {
			t.setFees(m);
			t.setAmount(t.getCostBasis());
			t.setTotal(t.getPositionValue());
			TransactionsPanel panel = (TransactionsPanel)table;
			panel.getPortfolio().updateTransaction(t, s);
			panel.onActivate();
		}
	}

	
}
