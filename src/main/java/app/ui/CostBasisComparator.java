/*
 * Sorts Security rows for a SortableColumnComparator column by getAdjustedTotal, letting that
 * value's compareValue decide the order. The constructor hands the sort settings, viewer, viewer
 * column and field to the superclass, and does not keep the factory argument.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class CostBasisComparator extends SortableColumnComparator<Security> {
   @Override
   public int compareItems(final QuotedItemModel item1, final QuotedItemModel item2) {
      // Ordered by cost basis via compareValue; rows that are not Security throw
      // ClassCastException.
      return ((Security) item1).getAdjustedTotal().compareValue(((Security) item2).getAdjustedTotal());
   }

   CostBasisComparator(final PortfolioColumnFactory factory, final SortConfig sortConfig,
         final ColumnViewer columnModel, final ViewerColumn clock, final StockField column) {
      super(sortConfig, columnModel, clock, column);
   }
}
