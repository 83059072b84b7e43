package app.ui;

/**
 * Renders CHANGE_VALUE: today's change in the position's value. A non-Security row throws ClassCastException.
 */
class ChangeValueColumn extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    ChangeValueColumn(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getDayValue();
    }
}
