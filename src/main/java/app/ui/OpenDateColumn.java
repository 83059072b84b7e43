/*
 * Table column whose cell value for each trade position is that position's open date.
 */
package app.ui;

class OpenDateColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    OpenDateColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getOpenDate();
    }

}
