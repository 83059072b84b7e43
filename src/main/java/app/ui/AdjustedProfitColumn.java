/*
 * Table column that shows each trade position's adjusted profit, always formatted in the currency
 * of the factory's source rather than anything taken from the row.
 */
package app.ui;

import com.norlanix.base.Currency;

class AdjustedProfitColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    AdjustedProfitColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getAdjustedProfit();
    }

    @Override
    protected Currency getCurrencyType(LedgerItem obj) {
        return factory.source.getCurrency();
    }

}
