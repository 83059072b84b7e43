/*
 * Lets a user edit the currency shown for a transaction. Text is parsed into a Currency with null
 * as the fallback, and any non-null result goes to the portfolio's setTransactionAccount before
 * the panel refreshes.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Currency;

class NoteEditor extends EditableCellSupport<TransactionModel> {
	final TransactionColumnFactory owner;
	
	NoteEditor(TransactionColumnFactory owner, Target table, ColumnViewer column, StockField field) {
		super(table, column, field);
		this.owner = owner;	}
	
	@Override
	protected Object getValue(TransactionModel t) {
		return t.getCurrency2();
	}

	@Override
	protected void applyEdit(TransactionModel t, TransactionModel s,
			 String text) {
		Currency txt = parseAmount(text, (Currency)null);
		// No check against the current currency is made, so entering the same one still updates
		// and refreshes.
		if (txt != null) {
			TransactionsPanel panel = (TransactionsPanel)table;
			panel.getPortfolio().setTransactionAccount(t, txt, null);
			panel.onActivate();
		}
	}

	
}
