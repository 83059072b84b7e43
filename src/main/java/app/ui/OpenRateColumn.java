/*
 * Column value provider that shows each position's open rate; the stored factory is not used here.
 */
package app.ui;

class OpenRateColumn extends ValueColumn {

    final GainLossColumnFactory factory;

    OpenRateColumn(GainLossColumnFactory factory, StockField report) {
        super(report);
        this.factory = factory;
    }

    @Override
    public Object getValue(TradePosition item) {
        return item.getOpenRate();
    }
}
