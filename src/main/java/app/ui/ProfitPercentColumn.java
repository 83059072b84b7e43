/*
 * Table column whose cell value for each trade position is that position's profit percentage.
 */
package app.ui;

class ProfitPercentColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    ProfitPercentColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getProfitPercent();
    }

}
