package app.ui;

/**
 * Renders BENCHMARK_TR: the total return of the benchmark shares. A non-Security row throws ClassCastException.
 */
class BenchmarkTrColumn extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    BenchmarkTrColumn(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getCalcValueWithLoss();
    }
}
