package app.ui;

class CachedCostBasisAdapter extends QuoteCellRenderer {

    final ColumnFactoryImpl table;

    CachedCostBasisAdapter(ColumnFactoryImpl table, StockField symbolStockField) {
        super(symbolStockField);
        this.table = table;
    }

    @Override
    public Object getValue(final QuotedItemModel item) {
        Security stock = (Security) item;
        // value already available, otherwise compute it in the background
        if (stock.isCachedFlagA()) {
            return stock.getCachedValueA();
        }
        // Until isCachedFlagA is true, every call goes through submitCalc with a new
        // CachedCostBasisTask.
        return CalcExecutor.submitCalc(table.columns, stock,
                new CachedCostBasisTask(this, stock));
    }
}
