/*
 * Table column whose cell value for each trade position is that position's close dividend value.
 */
package app.ui;

class CloseDividendColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    CloseDividendColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getCloseDividend();
    }

}
