/*
 * Shows each transaction's getFeesConverted value after passing it, with the row, through
 * TransactionColumnFactory2.nullIfSplit.
 */
package app.ui;

class ValuationColumn extends AbstractValueColumn {
	final TransactionColumnFactory2 helper;

	ValuationColumn(TransactionColumnFactory2 helper, StockField name) {
		super(name);
		this.helper = helper;
	}


	@Override
	public Object getValue(TransactionModel t) {
		return TransactionColumnFactory2.nullIfSplit(t, t.getFeesConverted());
	}

}
