/*
 * Sort order for the rated buy value column. The base class is handed the sort settings, viewer,
 * column and field, and this subclass ranks just two rows.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Orders positions by rated buy value (BUY_VALUE_RATED); missing values sort first.
 */
class BuyValueRatedComparator extends SortableColumnComparator<Security> {
    final PortfolioColumnFactory factory;

    BuyValueRatedComparator(PortfolioColumnFactory factory, SortConfig config, ColumnViewer model, ViewerColumn column,
            StockField field) {
        super(config, model, column, field);
        this.factory = factory;
    }

    @Override
    protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
        // Casting to Security throws ClassCastException for any other row type; the two
        // getOverrideValue results are ordered by PortfolioColumnFactory.compareMoney.
        return PortfolioColumnFactory.compareMoney(((Security) item1).getOverrideValue(), ((Security) item2).getOverrideValue());
    }
}
