/*
 * Shows getStatsAmount once the security's hasStatsFlag is set; until then each call submits a new
 * StatsAmountTask through CalcExecutor.submitCalc with the table's columns and returns that call's
 * result.
 */
package app.ui;

class StatsAmountAdapter extends QuoteCellRenderer {

    final ColumnFactoryImpl table;

    StatsAmountAdapter(ColumnFactoryImpl table, StockField symbolStockField) {
        super(symbolStockField);
        this.table = table;
    }

    @Override
    public Object getValue(final QuotedItemModel item) {
        Security stock = (Security) item;
        // value already available, otherwise compute it in the background
        if (stock.hasStatsFlag()) {
            return stock.getStatsAmount();
        }
        return CalcExecutor.submitCalc(table.columns, stock,
                new StatsAmountTask(this, stock));
    }
}
