package app.ui;

import com.norlanix.base.Money;

class RateInvColumn extends AbstractValueColumn {
	final TransactionColumnFactory2 factory;
	RateInvColumn(TransactionColumnFactory2 transactionColumnFactory2, StockField key) {
		super(key);
		this.factory = transactionColumnFactory2;
	}
	@Override
	public Object getValue(TransactionModel item) {
		// A zero rate fee shows as an empty string, so unset values leave the cell blank.
		if (item.getRateFee().notEqualTo(Money.zero)) {
			return item.getRateFee();
		} else {
			return "";
		}
	}
}
