/*
 * Table column whose cell value for each trade position is that position's close value.
 */
package app.ui;

class CloseValueColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    CloseValueColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getCloseValue();
    }

}
