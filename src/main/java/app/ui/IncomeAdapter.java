/*
 * Table column adapter that casts each row item to Security and shows its getDividendsFromAdded
 * value.
 */
package app.ui;

class IncomeAdapter extends QuoteCellRenderer {

    final ColumnFactoryImpl table;

    IncomeAdapter(ColumnFactoryImpl table, StockField symbolStockField) {
        super(symbolStockField);
        this.table = table;
    }

    @Override
    public Object getValue(final QuotedItemModel item) {
        return ((Security) item).getDividendsFromAdded();
    }
}
