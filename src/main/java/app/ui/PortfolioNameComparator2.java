/*
 * Orders Security rows by getYieldPercentBase, delegating to that value's compareValue, as the
 * compareItems step of a SortableColumnComparator. Both rows must be Security or the cast throws
 * ClassCastException.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class PortfolioNameComparator2 extends SortableColumnComparator<Security> {
   PortfolioNameComparator2(final PortfolioColumnFactory factory, final SortConfig sortConfig,
         final ColumnViewer columnModel, final ViewerColumn clock, final StockField column) {
      super(sortConfig, columnModel, clock, column);
   }

   @Override
   public int compareItems(final QuotedItemModel item1, final QuotedItemModel item2) {
      return ((Security) item1).getYieldPercentBase().compareValue(((Security) item2).getYieldPercentBase());
   }
}
