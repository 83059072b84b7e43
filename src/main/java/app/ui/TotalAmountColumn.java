package app.ui;

class TotalAmountColumn extends AbstractValueColumn {
	final TransactionColumnFactory2 factory;
	TotalAmountColumn(TransactionColumnFactory2 transactionColumnFactory2, StockField key) {
		super(key);
		this.factory = transactionColumnFactory2;
	}
	@Override
	public Object getValue(TransactionModel item) {
		// The amount in or out, or null for splits and corporate actions.
		return TransactionColumnFactory2.nullIfSplit(item,item.getAmountInOut());
	}
}
