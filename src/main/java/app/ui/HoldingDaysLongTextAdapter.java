/*
 * Table column adapter that casts each row item to Security and shows its getHoldingDaysLongText
 * value.
 */
package app.ui;

class HoldingDaysLongTextAdapter extends QuoteCellRenderer {

    final ColumnFactoryImpl table;

    HoldingDaysLongTextAdapter(ColumnFactoryImpl table, StockField symbolStockField) {
        super(symbolStockField);
        this.table = table;
    }

    @Override
    public Object getValue(final QuotedItemModel item) {
        return ((Security) item).getHoldingDaysLongText();
    }
}
