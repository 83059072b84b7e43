/*
 * Sort order for one portfolio column. The base class takes the sort settings, viewer, column and
 * field, and this subclass supplies only how two rows rank against each other.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Orders positions by the benchmark shares' gain today (BENCHMARK_DAY_GAIN); missing values sort first.
 */
class BenchmarkDayGainComparator extends SortableColumnComparator<Security> {
    final PortfolioColumnFactory factory;

    BenchmarkDayGainComparator(PortfolioColumnFactory factory, SortConfig config, ColumnViewer model, ViewerColumn column,
            StockField field) {
        super(config, model, column, field);
        this.factory = factory;
    }

    @Override
    protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
        // Both rows are cast to Security, so a row of any other type throws ClassCastException;
        // their getCalcValueC results are ranked by PortfolioColumnFactory.compareMoney.
        return PortfolioColumnFactory.compareMoney(((Security) item1).getCalcValueC(), ((Security) item2).getCalcValueC());
    }
}
