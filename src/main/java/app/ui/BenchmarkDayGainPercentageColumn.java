package app.ui;

/**
 * Renders BENCHMARK_DAY_GAIN_PERCENTAGE: the benchmark's change today, in percent. A non-Security row throws ClassCastException.
 */
class BenchmarkDayGainPercentageColumn extends QuoteCellRenderer {
    final ColumnFactoryImpl factory;

    BenchmarkDayGainPercentageColumn(ColumnFactoryImpl factory, StockField field) {
        super(field);
        this.factory = factory;
    }

    @Override
    public Object getValue(QuotedItemModel model) {
        return ((Security) model).getCalcValueD();
    }
}
