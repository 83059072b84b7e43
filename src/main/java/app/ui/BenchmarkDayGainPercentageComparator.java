/*
 * Sort order for the benchmark's percentage change today. The base class holds the sort settings,
 * viewer, column and field, and this subclass only ranks two rows.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Orders positions by the benchmark's change today (BENCHMARK_DAY_GAIN_PERCENTAGE); missing values sort first.
 */
class BenchmarkDayGainPercentageComparator extends SortableColumnComparator<Security> {
    final PortfolioColumnFactory factory;

    BenchmarkDayGainPercentageComparator(PortfolioColumnFactory factory, SortConfig config, ColumnViewer model, ViewerColumn column,
            StockField field) {
        super(config, model, column, field);
        this.factory = factory;
    }

    @Override
    protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
        // Each row must be a Security, or the cast throws ClassCastException; the two
        // getCalcValueD values go to the shared static PortfolioColumnFactory.compareMoney.
        return PortfolioColumnFactory.compareMoney(((Security) item1).getCalcValueD(), ((Security) item2).getCalcValueD());
    }
}
