/*
 * Sort order for the benchmark market value column. The base class is given the sort settings,
 * viewer, column and field, and this subclass decides only the order of a pair.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Orders positions by market value of the benchmark shares (BENCHMARK_MARKET_VALUE); missing values sort first.
 */
class BenchmarkMarketValueComparator extends SortableColumnComparator<Security> {
    final PortfolioColumnFactory factory;

    BenchmarkMarketValueComparator(PortfolioColumnFactory factory, SortConfig config, ColumnViewer model, ViewerColumn column,
            StockField field) {
        super(config, model, column, field);
        this.factory = factory;
    }

    @Override
    protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
        // A non-Security row makes the cast throw ClassCastException; the getCalcValueB values of
        // both rows are ranked by PortfolioColumnFactory.compareMoney.
        return PortfolioColumnFactory.compareMoney(((Security) item1).getCalcValueB(), ((Security) item2).getCalcValueB());
    }
}
