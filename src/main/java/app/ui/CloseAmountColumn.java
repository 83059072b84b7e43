/*
 * Table column whose cell value for each trade position is that position's close amount.
 */
package app.ui;

class CloseAmountColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    CloseAmountColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getCloseAmount();
    }

}
