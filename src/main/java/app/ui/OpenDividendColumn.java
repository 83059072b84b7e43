/*
 * Table column whose cell value for each trade position is that position's opening dividend value.
 */
package app.ui;

class OpenDividendColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    OpenDividendColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getOpenDividend();
    }

}
