/*
 * Shows getAdjustedTotal for each row cast to Security, like CostBasisAdapter but with the
 * inherited currency.
 */
package app.ui;

class TotalCostAdapter extends QuoteCellRenderer {

    final ColumnFactoryImpl table;

    TotalCostAdapter(ColumnFactoryImpl table, StockField symbolStockField) {
        super(symbolStockField);
        this.table = table;
    }

    @Override
    public Object getValue(final QuotedItemModel item) {
        return ((Security) item).getAdjustedTotal();
    }
}
