package app.ui;

/**
 * Renders PORTFOLIO_PRECENTAGE: the position's share of the portfolio's value, in percent. A non-Security row throws ClassCastException.
 */
class PortfolioPercentageColumn2 extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    PortfolioPercentageColumn2(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getYieldPercent();
    }
}
