/*
 * Sorts gain-loss table rows by symbol. ColumnSorterFactory creates it for the RP_PL_SYMBOL
 * column.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class SymbolComparator2 extends TableSorter
{
    final ColumnSorterFactory factory;

    SymbolComparator2(ColumnSorterFactory columnsorterfactory, SortConfig rowcontext, ColumnViewer columnmodel, ViewerColumn clock, StockField stockfield)
    {
        super(rowcontext, columnmodel, clock, stockfield);
        factory = columnsorterfactory;
    }

    @Override
	public int compareRows(LedgerItem ledgeritem, LedgerItem ledgeritem1)
    {
        // Both rows must be TradePosition instances. Symbols are Strings, so the order is
        // case-sensitive by character code; for example, "MSFT" sorts before "aapl" because 'M'
        // (77) is less than 'a' (97).
        TradePosition twelvemontholdtradeposition = (TradePosition)ledgeritem;
        TradePosition twelvemontholdtradeposition1 = (TradePosition)ledgeritem1;
        return twelvemontholdtradeposition.getSymbol().compareTo(twelvemontholdtradeposition1.getSymbol());
    }

    @Override
	public int compare(Object obj, Object obj1)
    {
        // Casts to LedgerItem and delegates, so compareRows alone defines the order.
        return compareRows((LedgerItem)obj, (LedgerItem)obj1);
    }
}
