/*
 * Table column adapter that casts each row item to Security and shows its getUnrealizedGainValue
 * value.
 */
package app.ui;

class UnrealizedGainAdapter extends QuoteCellRenderer {

    final ColumnFactoryImpl table;

    UnrealizedGainAdapter(ColumnFactoryImpl table, StockField symbolStockField) {
        super(symbolStockField);
        this.table = table;
    }

    @Override
    public Object getValue(final QuotedItemModel item) {
        return ((Security) item).getUnrealizedGainValue();
    }
}
