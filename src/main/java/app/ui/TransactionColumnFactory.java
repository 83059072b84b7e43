/*
 * Chooses the cell editor for each transaction column. createEditor maps eleven column keys to an
 * editor, passing itself as owner along with the table, column and key. Which column gets which
 * editor is fixed by this switch alone, so a new key needs its own case here.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;

public class TransactionColumnFactory extends ColumnEditorFactory2<TransactionModel> {

	@Override
	protected EditableCellSupport<TransactionModel> createEditor(Target<TransactionModel> table, ColumnViewer column, StockField key) {
		switch (key) {
			case TRANS_SHARES:
				return new SharesEditor(this, table, column, key);
			case TRANS_SHARE_PRICE:
				return new CostEditor(this, table, column, key);
			case TRANS_COSTS:
				return new FeeEditor(this, table, column, key);
			case TRANS_FEES:
				return new TotalEditor(this, table, column, key);
			case TRANS_TOTAL_AMOUNT:
				return new RateEditor(this, table, column, key);
			case TRANS_RATE:
				return new ShareEditor(this, table, column, key);
			case TRANS_DIV_AMOUNT:
				return new AmountEditor(this, table, column, key);
			case TRANS_SHARES_AFFECTED:
				return new ValueEditor(this, table, column, key);
			case TRANS_CURRENCY:
				return new NoteEditor(this, table, column, key);
			case TRANS_NAME:
				return new NameEditor(this, table, column, key);
			case TRANS_CASH_AFFECTED:
				return new CashAffectedEditor(this, table, column, key);
		}
		// Keys without a case get null.
		return null;
	}
}
