/*
 * Lets a user edit a transaction's dividend shares affected, for some transaction types only. A
 * parsed, changed value is stored, the amount and total are reset from cost basis and position
 * value, and then the portfolio is updated and the panel refreshed.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import com.norlanix.base.Money;

class ValueEditor extends EditableCellSupport<TransactionModel> {
	final TransactionColumnFactory owner;
	
	ValueEditor(TransactionColumnFactory owner, Target table, ColumnViewer column, StockField field) {
		super(table, column, field);
		this.owner = owner;	}

	@Override
	protected boolean isEditable(Object obj) {
		TransactionModel t = (TransactionModel)obj;
		switch (t.getType()) {
		case DIVIDEND: 
		case DIVIDEND_REINVEST:
		case CAPGAIN: 
		case CAPGAIN_REINVEST:
		case RETURN_OF_CAPITAL:  
		case RETURN_OF_CAPITAL_REINV: 
			return true;
		case INTEREST_IN: 	
		case INTEREST_IN_REINVEST:	
		case INTEREST_OUT:
			return !ExceptionUtils.isBlank(t.getSymbol3());

		default: return false;
		}
	}
	
	@Override
	protected Object getValue(TransactionModel t) {
		return t.getDivSharesAffected();
	}

	@Override
	protected void applyEdit(TransactionModel t, TransactionModel s,
			 String text) {
		// Money.minusOne is the parse fallback and is checked by identity, so nothing changes when
		// that instance comes back or the value is unchanged.
		Money m = parseMoney(text, Money.minusOne);
		if (m != Money.minusOne && t.getDivSharesAffected().notEqualTo(m)) {
			t.setDivSharesAffected(m);
			t.setAmount(t.getCostBasis());
			t.setTotal(t.getPositionValue());
			TransactionsPanel panel = (TransactionsPanel)table;
			panel.getPortfolio().updateTransaction(t, s);
			panel.onActivate();
		}
	}

	
}
