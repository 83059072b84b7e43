/*
 * Table column whose cell value for each trade position is that position's trade currency.
 */
package app.ui;

class TradeCurrencyColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    TradeCurrencyColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getTradeCurrency();
    }

}
