/*
 * Table column adapter that casts each row item to Security and shows its getDividendYield value.
 */
package app.ui;

class DividendYieldAdapter extends QuoteCellRenderer {

    final ColumnFactoryImpl table;

    DividendYieldAdapter(ColumnFactoryImpl table, StockField symbolStockField) {
        super(symbolStockField);
        this.table = table;
    }

    @Override
    public Object getValue(final QuotedItemModel item) {
        return ((Security) item).getDividendYield();
    }
}
