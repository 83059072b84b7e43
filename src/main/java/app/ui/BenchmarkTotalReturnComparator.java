/*
 * Sort order for the benchmark total return column. The base class takes the sort settings,
 * viewer, column and field, and this subclass compares one pair of rows.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Orders positions by total return of the benchmark shares (BENCHMARK_TR); missing values sort first.
 */
class BenchmarkTotalReturnComparator extends SortableColumnComparator<Security> {
    final PortfolioColumnFactory factory;

    BenchmarkTotalReturnComparator(PortfolioColumnFactory factory, SortConfig config, ColumnViewer model, ViewerColumn column,
            StockField field) {
        super(config, model, column, field);
        this.factory = factory;
    }

    @Override
    protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
        // The rows are cast to Security, so any other row type throws ClassCastException; their
        // getCalcValueWithLoss values are ranked by PortfolioColumnFactory.compareMoney.
        return PortfolioColumnFactory.compareMoney(((Security) item1).getCalcValueWithLoss(), ((Security) item2).getCalcValueWithLoss());
    }
}
