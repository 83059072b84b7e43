package app.ui;

/**
 * Renders BENCHMARK_CAGR: the compound annual growth rate of the benchmark shares, in percent. A non-Security row throws ClassCastException.
 */
class BenchmarkCagrColumn extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    BenchmarkCagrColumn(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getCalcValueG();
    }
}
