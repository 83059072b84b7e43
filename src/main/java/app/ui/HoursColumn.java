/*
 * Table column whose cell value for each trade position is that position's hour count.
 */
package app.ui;

class HoursColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    HoursColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getHours();
    }

}
