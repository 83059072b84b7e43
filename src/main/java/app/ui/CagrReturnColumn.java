package app.ui;

/**
 * Renders CAGR_RETURN: the compound annual growth rate, in percent. A non-Security row throws ClassCastException.
 */
class CagrReturnColumn extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    CagrReturnColumn(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getAnnualizedReturnValue();
    }
}
