package app.ui;

/**
 * Renders PORTFOLIO_PRECENTAGE_NO_CASH: the position's share of the portfolio's value without cash, in percent. A non-Security row throws ClassCastException.
 */
class PortfolioPercentageNoCashColumn2 extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    PortfolioPercentageNoCashColumn2(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getYieldPercentBase();
    }
}
