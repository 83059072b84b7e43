/*
 * Table column adapter that casts each row item to Security and shows its getCashIn value.
 */
package app.ui;

class CashInAdapter extends QuoteCellRenderer {

    final ColumnFactoryImpl table;

    CashInAdapter(ColumnFactoryImpl table, StockField symbolStockField) {
        super(symbolStockField);
        this.table = table;
    }

    @Override
    public Object getValue(final QuotedItemModel item) {
        return ((Security) item).getCashIn();
    }
}
