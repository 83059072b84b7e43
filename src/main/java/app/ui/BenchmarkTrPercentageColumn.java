package app.ui;

/**
 * Renders BENCHMARK_TR_PERCENTAGE: the total return of the benchmark shares, in percent. A non-Security row throws ClassCastException.
 */
class BenchmarkTrPercentageColumn extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    BenchmarkTrPercentageColumn(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getCalcValueF();
    }
}
