package app.ui;

/**
 * Renders TOTAL_RETURN_VALUE: the gain including income. A non-Security row throws ClassCastException.
 */
class TotalReturnValueColumn extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    TotalReturnValueColumn(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getGainA();
    }
}
