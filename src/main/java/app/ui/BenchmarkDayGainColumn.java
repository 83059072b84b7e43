package app.ui;

/**
 * Renders BENCHMARK_DAY_GAIN: the benchmark shares' gain today. A non-Security row throws ClassCastException.
 */
class BenchmarkDayGainColumn extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    BenchmarkDayGainColumn(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getCalcValueC();
    }
}
