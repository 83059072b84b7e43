/*
 * Sort order for the buy value yield column. The base class gets the sort settings, viewer, column
 * and field, and this subclass supplies the pairwise ranking.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Orders positions by yield on the buy value (BUY_VALUE_YIELD); missing values sort first.
 */
class BuyValueYieldComparator extends SortableColumnComparator<Security> {
    final PortfolioColumnFactory factory;

    BuyValueYieldComparator(PortfolioColumnFactory factory, SortConfig config, ColumnViewer model, ViewerColumn column,
            StockField field) {
        super(config, model, column, field);
        this.factory = factory;
    }

    @Override
    protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
        // Both rows must be Security, or the cast throws ClassCastException; their getIncomeYield
        // values are ranked by PortfolioColumnFactory.compareMoney.
        return PortfolioColumnFactory.compareMoney(((Security) item1).getIncomeYield(), ((Security) item2).getIncomeYield());
    }
}
