/*
 * Table column whose cell value for each trade position is that position's close date.
 */
package app.ui;

class CloseDateColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    CloseDateColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getCloseDate();
    }

}
