/*
 * Shows getStatsTotal once the security's isStatsFlagged is set; until then each call submits a
 * new StatsTotalTask through CalcExecutor.submitCalc with the table's columns and returns that
 * call's result.
 */
package app.ui;

class StatsTotalAdapter extends QuoteCellRenderer {

    final ColumnFactoryImpl table;

    StatsTotalAdapter(ColumnFactoryImpl table, StockField symbolStockField) {
        super(symbolStockField);
        this.table = table;
    }

    @Override
    public Object getValue(final QuotedItemModel item) {
        Security stock = (Security) item;
        // value already available, otherwise compute it in the background
        if (stock.isStatsFlagged()) {
            return stock.getStatsTotal();
        }
        return CalcExecutor.submitCalc(table.columns, stock,
                new StatsTotalTask(this, stock));
    }
}
