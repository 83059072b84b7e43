/*
 * Sorts gain-loss table rows by the value of getCarry. ColumnSorterFactory creates it for the
 * RP_PL_OPEN_RATE column.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class OpenRateComparator extends TableSorter
{
    final ColumnSorterFactory factory;

    OpenRateComparator(ColumnSorterFactory columnsorterfactory, SortConfig rowcontext, ColumnViewer columnmodel, ViewerColumn clock, StockField stockfield)
    {
        super(rowcontext, columnmodel, clock, stockfield);
        factory = columnsorterfactory;
    }

    @Override
	public int compareRows(LedgerItem ledgeritem, LedgerItem ledgeritem1)
    {
        // Both rows must be TradePosition instances or the cast throws ClassCastException. The
        // result is the compareTo order of the two getCarry values.
        TradePosition twelvemontholdtradeposition = (TradePosition)ledgeritem;
        TradePosition twelvemontholdtradeposition1 = (TradePosition)ledgeritem1;
        return twelvemontholdtradeposition.getCarry().compareTo(twelvemontholdtradeposition1.getCarry());
    }

    @Override
	public int compare(Object obj, Object obj1)
    {
        // Casts to LedgerItem and delegates, so compareRows alone defines the order.
        return compareRows((LedgerItem)obj, (LedgerItem)obj1);
    }
}
