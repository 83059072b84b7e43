/*
 * Sorts a portfolio column by passing each position's getDividendsFromAdded amount to
 * PortfolioColumnFactory.compareMoney; the sort config, viewer, column and field go to
 * SortableColumnComparator.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Orders positions by income since the purchase (INCOME_TOT); missing values sort first.
 */
class IncomeTotalComparator extends SortableColumnComparator<Security> {
    final PortfolioColumnFactory factory;

    IncomeTotalComparator(PortfolioColumnFactory factory, SortConfig config, ColumnViewer model, ViewerColumn column,
            StockField field) {
        super(config, model, column, field);
        this.factory = factory;
    }

    @Override
    protected int compareItems(QuotedItemModel item1, QuotedItemModel item2) {
        // Both items are cast to Security, so this column's viewer must hold only Security rows;
        // any other item throws ClassCastException.
        return PortfolioColumnFactory.compareMoney(((Security) item1).getDividendsFromAdded(), ((Security) item2).getDividendsFromAdded());
    }
}
