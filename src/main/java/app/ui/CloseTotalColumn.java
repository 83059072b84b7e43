/*
 * Table column showing each trade position's close total, with the currency always taken from the
 * factory's source, whatever row is passed in.
 */
package app.ui;

import com.norlanix.base.Currency;

class CloseTotalColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    CloseTotalColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getCloseTotal();
    }

    @Override
    protected Currency getCurrencyType(LedgerItem obj) {
        return factory.source.getCurrency();
    }

}
