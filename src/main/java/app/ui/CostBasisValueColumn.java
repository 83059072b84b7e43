/*
 * Transaction-table column showing each transaction's converted cash amount, passed through
 * nullIfSplit. Its currency comes from the owning factory's column configuration.
 */
package app.ui;

import com.norlanix.base.Currency;

class CostBasisValueColumn extends AbstractValueColumn {

	final TransactionColumnFactory2 owner;
    
    CostBasisValueColumn(TransactionColumnFactory2 owner, StockField col) {
    	super(col);
    	this.owner = owner;
    }

    @Override
    protected Currency getCurrencyType(LedgerItem t) {
    	return owner.columnConfig.getCurrency();
    }
    
    @Override
    public Object getValue(TransactionModel transaction) {
    	return TransactionColumnFactory2.nullIfSplit((transaction), (transaction).getCashAmountConverted());
    }
}
