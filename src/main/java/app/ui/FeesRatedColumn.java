package app.ui;

class FeesRatedColumn extends AbstractValueColumn {
	final TransactionColumnFactory2 factory;
	FeesRatedColumn(TransactionColumnFactory2 transactionColumnFactory2, StockField key) {
		super(key);
		this.factory = transactionColumnFactory2;
	}
	@Override
	public Object getValue(TransactionModel item) {
		// The converted total, or null for splits and corporate actions.
		return TransactionColumnFactory2.nullIfSplit(item,item.getTotalConverted());
	}
}
