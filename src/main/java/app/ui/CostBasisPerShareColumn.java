package app.ui;

/**
 * Renders COST_BASIS_PER_SHARE: the cost basis divided by the shares. A non-Security row throws ClassCastException.
 */
class CostBasisPerShareColumn extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    CostBasisPerShareColumn(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getAdjustedPerShare();
    }
}
