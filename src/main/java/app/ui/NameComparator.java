/*
 * Orders portfolio rows by getSymbol2 and then by compareSymbols. PortfolioColumnFactory creates
 * it for the PORTFOLIO_NAME column.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class NameComparator extends SortableColumnComparator<Security>
{
    final PortfolioColumnFactory factory;

    NameComparator(final PortfolioColumnFactory factory, SortConfig config,
           ColumnViewer model, ViewerColumn running, StockField field)
    {
        super(config, model, running, field);

        this.factory = factory;
    }

    @Override
    public int compareItems(QuotedItemModel a, QuotedItemModel b)
    {
        Security q1 = (Security) a;
        Security q2 = (Security) b;

        // Both rows must be Security instances, and q1's getSymbol2 result must be non-null for
        // compareTo.
        int cmp = q1.getSymbol2().compareTo(q2.getSymbol2());
        if (cmp != 0)
            return cmp;
        // Rows whose getSymbol2 values are equal are ordered by the inherited compareSymbols.
        return compareSymbols(q1, q2);
    }

}
