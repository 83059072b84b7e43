package app.ui;

/**
 * Renders BENCHMARK_MARKET_VALUE: the market value of the benchmark shares the buy value would have bought. A non-Security row throws ClassCastException.
 */
class BenchmarkMarketValueColumn extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    BenchmarkMarketValueColumn(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getCalcValueB();
    }
}
