package app.ui;

/**
 * Renders TOTAL_CHANGE_PERCENT_RATED: the total change of the converted values, in percent. A non-Security row throws ClassCastException.
 */
class TotalChangePercentRatedColumn extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    TotalChangePercentRatedColumn(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getTotalReturnPercent();
    }
}
