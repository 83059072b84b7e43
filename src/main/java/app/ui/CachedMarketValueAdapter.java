package app.ui;

class CachedMarketValueAdapter extends QuoteCellRenderer {

    final ColumnFactoryImpl table;

    CachedMarketValueAdapter(ColumnFactoryImpl table, StockField symbolStockField) {
        super(symbolStockField);
        this.table = table;
    }

    @Override
    public Object getValue(final QuotedItemModel item) {
        Security stock = (Security) item;
        // value already available, otherwise compute it in the background
        if (stock.isCachedFlagB()) {
            return stock.getCachedValueB();
        }
        // This uses ItemRefreshTask, not a task of its own. The cached value is returned directly
        // only once isCachedFlagB is true.
        return CalcExecutor.submitCalc(table.columns, stock,
                new ItemRefreshTask(this, stock));
    }
}
