/*
 * Table column adapter that casts each row item to Security and shows its getHoldingDaysText
 * value.
 */
package app.ui;

class HoldingDaysTextAdapter extends QuoteCellRenderer {

    final ColumnFactoryImpl table;

    HoldingDaysTextAdapter(ColumnFactoryImpl table, StockField symbolStockField) {
        super(symbolStockField);
        this.table = table;
    }

    @Override
    public Object getValue(final QuotedItemModel item) {
        return ((Security) item).getHoldingDaysText();
    }
}
