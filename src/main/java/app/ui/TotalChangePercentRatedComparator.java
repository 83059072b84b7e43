/*
 * Sorts security rows by the percent that getTotalReturnPercent returns, leaving the ordering and
 * null handling to PortfolioColumnFactory.compareMoney.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Orders positions by rated total change percent (TOTAL_CHANGE_PERCENT_RATED); missing values sort first.
 */
class TotalChangePercentRatedComparator extends SortableColumnComparator<Security> {
    final PortfolioColumnFactory factory;

    TotalChangePercentRatedComparator(PortfolioColumnFactory factory, SortConfig config, ColumnViewer model, ViewerColumn column,
            StockField field) {
        super(config, model, column, field);
        this.factory = factory;
    }

    @Override
    protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
        // Both items are cast to Security, so a row of any other type throws ClassCastException.
        return PortfolioColumnFactory.compareMoney(((Security) item1).getTotalReturnPercent(), ((Security) item2).getTotalReturnPercent());
    }
}
