/*
 * Table column that shows a transaction's cash amount, left blank for splits and corporate actions
 * through the factory's shared helper.
 */
package app.ui;

class AmountColumn extends AbstractValueColumn {
	final TransactionColumnFactory2 factory;
	AmountColumn(TransactionColumnFactory2 transactionColumnFactory2, StockField key) {
		super(key);
		this.factory = transactionColumnFactory2;
	}
	@Override
	public Object getValue(TransactionModel item) {
		return TransactionColumnFactory2.nullIfSplit(item,item.getCashAmount());
	}
}
