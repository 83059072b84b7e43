package app.ui;

class TransactionTypeColumn extends AbstractValueColumn {
	final TransactionColumnFactory2 factory;
	TransactionTypeColumn(TransactionColumnFactory2 transactionColumnFactory2, StockField key) {
		super(key);
		this.factory = transactionColumnFactory2;
	}
	@Override
	public Object getValue(TransactionModel item) {
		// The value is the Messages entry for the transaction type, not the type constant itself.
		return Messages.getTransactionTypeKey(item.getType());
	}
}
