/*
 * Table column adapter that casts each row item to Security and shows its getDayChange value.
 */
package app.ui;

class DayChangeAdapter extends QuoteCellRenderer {

    final ColumnFactoryImpl table;

    DayChangeAdapter(ColumnFactoryImpl table, StockField symbolStockField) {
        super(symbolStockField);
        this.table = table;
    }

    @Override
    public Object getValue(final QuotedItemModel item) {
        return ((Security) item).getDayChange();
    }
}
