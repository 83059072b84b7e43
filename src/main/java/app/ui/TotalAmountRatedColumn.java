package app.ui;

import com.norlanix.base.Currency;

class TotalAmountRatedColumn extends AbstractValueColumn {
	final TransactionColumnFactory2 factory;
	TotalAmountRatedColumn(TransactionColumnFactory2 transactionColumnFactory2, StockField key) {
		super(key);
		this.factory = transactionColumnFactory2;
	}
	@Override
	protected Currency getCurrencyType(LedgerItem elem) {
		return factory.columnConfig.getCurrency();
	}
	@Override
	public Object getValue(TransactionModel item) {
		return TransactionColumnFactory2.nullIfSplit(item,item.getAmountConvertedInOut());
	}
}
