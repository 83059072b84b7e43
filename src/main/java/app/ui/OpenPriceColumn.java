/*
 * Table column whose cell value for each trade position is that position's open price.
 */
package app.ui;

class OpenPriceColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    OpenPriceColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getOpenPrice();
    }

}
