package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Orders positions by total return of the benchmark shares in percent (BENCHMARK_TR_PERCENTAGE); missing values sort first.
 */
class BenchmarkTotalReturnPercentageComparator extends SortableColumnComparator<Security> {
    final PortfolioColumnFactory factory;

    BenchmarkTotalReturnPercentageComparator(PortfolioColumnFactory factory, SortConfig config, ColumnViewer model, ViewerColumn column,
            StockField field) {
        super(config, model, column, field);
        this.factory = factory;
    }

    @Override
    protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
        return PortfolioColumnFactory.compareMoney(((Security) item1).getCalcValueF(), ((Security) item2).getCalcValueF());
    }
}
