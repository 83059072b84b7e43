/*
 * Orders portfolio rows by getExchangeRateDisplay. PortfolioColumnFactory creates it for the
 * EXCHANGE_RATE_INV column.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ExchangeRateInverseComparator extends SortableColumnComparator<Security>
{
    final PortfolioColumnFactory factory;

    ExchangeRateInverseComparator(final PortfolioColumnFactory factory, SortConfig config,
                  ColumnViewer model, ViewerColumn running, StockField field)
    {
        super(config, model, running, field);

        this.factory = factory;
    }

    @Override
    public int compareItems(QuotedItemModel a, QuotedItemModel b)
    {
        // Both rows are cast to Security, so other row types throw. q1's getExchangeRateDisplay
        // result receives compareValue, so it must be non-null.
        Security q1 = (Security) a;
        Security q2 = (Security) b;

        return q1.getExchangeRateDisplay().compareValue(q2.getExchangeRateDisplay());
    }
}
