/*
 * Shows a Security's cached value A when isCachedFlagA is set. Otherwise it submits a
 * TwrrValueLoadTask for the row through CalcExecutor, with the factory's columns, and returns
 * submitCalc's result as the cell value.
 */
package app.ui;

class TwrrValueLoader extends QuoteCellRenderer {
    TwrrValueLoader(ColumnFactoryImpl factory, StockField column) {
        super(column);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel item) {

        Security stockItem = (Security) item;
        if (stockItem.isCachedFlagA()) {
            return stockItem.getCachedValueA();
        }

        // Not calculated yet: schedule the calculation in the background
        return CalcExecutor.submitCalc(factory.columns, stockItem, new TwrrValueLoadTask(stockItem));

    }

    private final ColumnFactoryImpl factory;
}
