/*
 * Table column whose cell value for each trade position is that position's adjusted profit
 * percentage, as read from the position.
 */
package app.ui;

class AdjustedProfitPercentColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    AdjustedProfitPercentColumn(GainLossColumnFactory aThis, StockField spec) {
        super(spec);
        this.factory = aThis;
    }

    @Override
    public Object getValue(TradePosition obj) {
        return obj.getAdjustedProfitPercent();
    }

}
