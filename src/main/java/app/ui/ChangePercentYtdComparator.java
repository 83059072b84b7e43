/*
 * Orders portfolio rows by getReturnPercentTotal. PortfolioColumnFactory creates it for the
 * CHANGE_PERCENT_YTD column.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ChangePercentYtdComparator extends SortableColumnComparator<Security>
{
    final PortfolioColumnFactory factory;

    ChangePercentYtdComparator(final PortfolioColumnFactory factory, SortConfig config,
                   ColumnViewer model, ViewerColumn running, StockField field)
    {
        super(config, model, running, field);

        this.factory = factory;
    }

    @Override
    public int compareItems(QuotedItemModel a, QuotedItemModel b)
    {
        // Both rows are cast to Security, so other row types throw. q1's getReturnPercentTotal
        // result receives the compareValue call, so it must be non-null.
        Security q1 = (Security) a;
        Security q2 = (Security) b;

        return q1.getReturnPercentTotal().compareValue(q2.getReturnPercentTotal());
    }
}
