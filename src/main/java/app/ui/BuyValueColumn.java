package app.ui;

/**
 * Renders BUY_VALUE: what the position cost at its buy price. A non-Security row throws ClassCastException.
 */
class BuyValueColumn extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    BuyValueColumn(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getPosition2();
    }
}
