/*
 * Table column whose cell value for each trade position is that position's close interest value.
 */
package app.ui;

class CloseInterestColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    CloseInterestColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getCloseInterest();
    }

}
