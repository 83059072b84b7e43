/*
 * Cell editor for a transaction's displayed name. It decides which row types may be renamed,
 * renames through the portfolio's transaction index by symbol, and on an empty entry restores the
 * name resolved from the matching holding.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;

class NameEditor extends EditableCellSupport<TransactionModel> {
	final TransactionColumnFactory owner;
	
	NameEditor(TransactionColumnFactory owner, Target<TransactionModel> table, ColumnViewer column, StockField key) {
		super(table, column, key);
		this.owner = owner;
	}
	protected boolean isEditable(Object e) {
		TransactionModel row = (TransactionModel) e;
		// Interest rows can be renamed only when they have a non-blank symbol. Cash, other and fee
		// rows never can, and every other type can.
		switch(row.getType()) {
			case INTEREST_IN:
			case INTEREST_OUT:
					return !ExceptionUtils.isBlank(row.getSymbol3());
			case CASH_IN:
			case CASH_OUT:
			case OTHER_IN:
			case OTHER_OUT:
			case FEES: return false;
		}
		return true;
	}
	protected Object getValue(TransactionModel row) {
		return row.getName5();
	}
	protected void applyEdit(TransactionModel row, TransactionModel oldRow, String value) {
		String newName = firstNonBlank(value, (String) null);
        TransactionsPanel panel = (TransactionsPanel) table;
        if (newName != null) {
            // The rename goes through the index keyed by the row's symbol, not through this row
            // object alone.
            panel.getPortfolio().getPortfolio().getTransactionIndex().renameSymbol(row.getSymbol3(), newName);
            panel.onActivate();
        } else {
            // With no name given, the row gets back the name resolved for its symbol from the
            // holding matching the pre-edit row. No rebuild is triggered in this branch.
            Security resolved = panel.getPortfolio().getPortfolio().findMatchingHolding(oldRow);
            row.setSymbolName(QuoteNames.resolveName(row.getSymbol3(), null, resolved, panel.getPortfolio(), null));
        }
	}
}
