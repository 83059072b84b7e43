/*
 * Orders Security rows by getQuantityInt via its compareTo, for a SortableColumnComparator column.
 * Non-Security rows throw ClassCastException, and a null getQuantityInt on item1 throws
 * NullPointerException.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class SymbolComparator extends SortableColumnComparator<Security> {
   SymbolComparator(final PortfolioColumnFactory factory, final SortConfig sortConfig,
         final ColumnViewer columnModel, final ViewerColumn clock, final StockField column) {
      super(sortConfig, columnModel, clock, column);
   }


   @Override
   public int compareItems(final QuotedItemModel item1, final QuotedItemModel item2) {

      return ((Security) item1).getQuantityInt()
            .compareTo(((Security) item2).getQuantityInt());
   }
}
