/*
 * Portfolio table column that returns each PositionSummary row's value change as its cell value;
 * the factory reference is only held.
 */
package app.ui;

class ValueChangeColumn extends PortfolioColumn {
    final PortfolioColumnFactory4 factory;

    ValueChangeColumn(PortfolioColumnFactory4 factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(PositionSummary row) {
        return row.getValueChange();
    }
}
