/*
 * Table column whose cell value for each trade position is that position's profit.
 */
package app.ui;

class ProfitColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    ProfitColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getProfit();
    }

}
