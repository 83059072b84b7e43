package app.ui;

import com.norlanix.base.Money;

class RateColumn extends AbstractValueColumn {
	final TransactionColumnFactory2 factory;
	RateColumn(TransactionColumnFactory2 transactionColumnFactory2, StockField key) {
		super(key);
		this.factory = transactionColumnFactory2;
	}
	@Override
	public Object getValue(TransactionModel item) {
		// A zero rate shows as an empty string, not 0, so unset rates leave the cell blank.
		if (item.getRate2().notEqualTo(Money.zero)) {
			return item.getRate2();
		} else {
			return "";
		}
	}
}
