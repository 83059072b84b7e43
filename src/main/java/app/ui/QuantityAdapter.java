/*
 * Table column adapter that casts each row item to Security and shows its getQuantity value.
 */
package app.ui;

class QuantityAdapter extends QuoteCellRenderer {

    final ColumnFactoryImpl table;

    QuantityAdapter(ColumnFactoryImpl table, StockField symbolStockField) {
        super(symbolStockField);
        this.table = table;
    }

    @Override
    public Object getValue(final QuotedItemModel item) {
        return ((Security) item).getQuantity();
    }
}
