/*
 * Sorts security rows by the amount that getConvertedGain returns, leaving the ordering and null
 * handling to PortfolioColumnFactory.compareMoney.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Orders positions by rated total change (TOTAL_CHANGE_RATED); missing values sort first.
 */
class TotalChangeRatedComparator extends SortableColumnComparator<Security> {
    final PortfolioColumnFactory factory;

    TotalChangeRatedComparator(PortfolioColumnFactory factory, SortConfig config, ColumnViewer model, ViewerColumn column,
            StockField field) {
        super(config, model, column, field);
        this.factory = factory;
    }

    @Override
    protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
        // Both items are cast to Security, so a row of another type throws ClassCastException.
        return PortfolioColumnFactory.compareMoney(((Security) item1).getConvertedGain(), ((Security) item2).getConvertedGain());
    }
}
