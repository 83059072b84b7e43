/*
 * Table column whose cell value for each trade position is that position's opening commission
 * amount.
 */
package app.ui;

class OpenCommissionColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    OpenCommissionColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getOpenCommission();
    }

}
