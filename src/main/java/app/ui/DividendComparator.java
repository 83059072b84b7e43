/*
 * Orders Security rows by getCalcName, using that value's compareTo, as the compareItems step of a
 * SortableColumnComparator column.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class DividendComparator extends SortableColumnComparator<Security> {
   DividendComparator(final PortfolioColumnFactory factory, final SortConfig sortConfig,
         final ColumnViewer columnModel, final ViewerColumn clock, final StockField column) {
      super(sortConfig, columnModel, clock, column);
   }


   @Override
   public int compareItems(final QuotedItemModel item1, final QuotedItemModel item2) {

      // Both rows must be Security or the cast throws; a null getCalcName on item1 throws
      // NullPointerException.
      return ((Security) item1).getCalcName().compareTo(
            ((Security) item2).getCalcName());
   }
}
