/*
 * Sorts gain-loss table rows by name. ColumnSorterFactory creates it for the RP_PL_NAME column.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class NameComparator2 extends TableSorter
{
    final ColumnSorterFactory factory;

    NameComparator2(ColumnSorterFactory columnsorterfactory, SortConfig rowcontext, ColumnViewer columnmodel, ViewerColumn clock, StockField stockfield)
    {
        super(rowcontext, columnmodel, clock, stockfield);
        factory = columnsorterfactory;
    }

    @Override
	public int compareRows(LedgerItem ledgeritem, LedgerItem ledgeritem1)
    {
        // Both rows must be TradePosition instances or the cast throws ClassCastException. The two
        // getName values are ordered by ExceptionUtils.compareNames rather than by compareTo.
        TradePosition twelvemontholdtradeposition = (TradePosition)ledgeritem;
        TradePosition twelvemontholdtradeposition1 = (TradePosition)ledgeritem1;
        return ExceptionUtils.compareNames(twelvemontholdtradeposition.getName(), twelvemontholdtradeposition1.getName());
    }

    @Override
	public int compare(Object obj, Object obj1)
    {
        // Casts to LedgerItem and delegates, so compareRows alone defines the order.
        return compareRows((LedgerItem)obj, (LedgerItem)obj1);
    }
}
