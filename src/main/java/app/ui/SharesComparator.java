/*
 * Orders Security rows by getShares, delegating to that value's compareValue, as the compareItems
 * step of a SortableColumnComparator. Non-Security rows throw ClassCastException.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class SharesComparator extends SortableColumnComparator<Security> {
   SharesComparator(final PortfolioColumnFactory factory, final SortConfig sortConfig,
         final ColumnViewer columnModel, final ViewerColumn clock, final StockField column) {
      super(sortConfig, columnModel, clock, column);
   }

   @Override
   public int compareItems(final QuotedItemModel item1, final QuotedItemModel item2) {
      return ((Security) item1).getShares().compareValue(((Security) item2).getShares());
   }
}
