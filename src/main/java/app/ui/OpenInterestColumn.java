/*
 * Table column whose cell value for each trade position is that position's opening interest value.
 */
package app.ui;

class OpenInterestColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    OpenInterestColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getOpenInterest();
    }

}
