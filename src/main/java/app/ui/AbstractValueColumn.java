/*
 * Adapts a label column to transaction rows. Values come from the subclass's typed getValue and
 * the currency from getCurrency2, so any row that is not a TransactionModel fails the cast.
 */
package app.ui;

import com.norlanix.base.Currency;

public abstract class AbstractValueColumn extends ColumnLabelProvider {
                          
    public AbstractValueColumn(StockField id) {
        super(id);     
    }
  
    public abstract Object getValue(TransactionModel t);
 
    @Override
    public Object getValue(LedgerItem row) {
        return getValue((TransactionModel)row);
    }     

	@Override
	protected Currency getCurrencyType(LedgerItem row) {
		return ((TransactionModel)row).getCurrency2();
	}
}
