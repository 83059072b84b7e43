package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ChangeYtdComparator extends SortableColumnComparator<Security>
{
    final PortfolioColumnFactory factory;

    ChangeYtdComparator(final PortfolioColumnFactory factory, SortConfig config,
            ColumnViewer model, ViewerColumn running, StockField field)
    {
        super(config, model, running, field);

        this.factory = factory;
    }

    /**
     * Both rows are cast to Security. Order follows getRealizedGainValue via compareValue, so q1's value
     * must be non-null.
     */
    @Override
    public int compareItems(QuotedItemModel a, QuotedItemModel b)
    {
        Security q1 = (Security) a;
        Security q2 = (Security) b;

        return q1.getRealizedGainValue().compareValue(q2.getRealizedGainValue());
    }

}
