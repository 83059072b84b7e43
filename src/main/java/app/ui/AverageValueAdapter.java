/*
 * Table column adapter that casts each row item to Security and shows its getAveragePrice value.
 */
package app.ui;

class AverageValueAdapter extends QuoteCellRenderer {

    final ColumnFactoryImpl table;

    AverageValueAdapter(ColumnFactoryImpl table, StockField symbolStockField) {
        super(symbolStockField);
        this.table = table;
    }

    @Override
    public Object getValue(final QuotedItemModel item) {
        return ((Security) item).getAveragePrice();
    }
}
