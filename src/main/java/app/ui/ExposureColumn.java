/*
 * Portfolio table column that returns each PositionSummary row's exposure as its cell value; the
 * factory reference is only held.
 */
package app.ui;

class ExposureColumn extends PortfolioColumn {
    final PortfolioColumnFactory4 factory;

    ExposureColumn(PortfolioColumnFactory4 factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(PositionSummary row) {
        return row.getExposure();
    }
}
