/*
 * Sorts gain-loss table rows by close date. ColumnSorterFactory creates it for the
 * RP_PL_CLOSE_DATE column.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;
import com.norlanix.base.DateUtils;

class CloseDateComparator extends TableSorter
{
    final ColumnSorterFactory factory;

    CloseDateComparator(ColumnSorterFactory columnsorterfactory, SortConfig rowcontext, ColumnViewer columnmodel, ViewerColumn clock, StockField stockfield)
    {
        super(rowcontext, columnmodel, clock, stockfield);
        factory = columnsorterfactory;
    }

    @Override
	public int compareRows(LedgerItem ledgeritem, LedgerItem ledgeritem1)
    {
        // Both rows must be TradePosition instances or the cast throws ClassCastException. The two
        // getCloseDate values are ordered by DateUtils.compareDates rather than by a compareTo
        // call.
        TradePosition twelvemontholdtradeposition = (TradePosition)ledgeritem;
        TradePosition twelvemontholdtradeposition1 = (TradePosition)ledgeritem1;
        return DateUtils.compareDates(twelvemontholdtradeposition.getCloseDate(), twelvemontholdtradeposition1.getCloseDate());
    }

    @Override
	public int compare(Object obj, Object obj1)
    {
        // Generic viewer entry point that casts to LedgerItem and delegates, so compareRows alone
        // decides the order.
        return compareRows((LedgerItem)obj, (LedgerItem)obj1);
    }
}
