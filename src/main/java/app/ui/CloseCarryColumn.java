/*
 * Table column whose cell value for each trade position is that position's close carry.
 */
package app.ui;

class CloseCarryColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    CloseCarryColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getCloseCarry();
    }

}
