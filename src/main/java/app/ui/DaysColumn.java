/*
 * Table column whose cell value for each trade position is its day count.
 */
package app.ui;

class DaysColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    DaysColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getDays();
    }

}
