package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ChangeValueComparator extends SortableColumnComparator<Security> {
   ChangeValueComparator(final PortfolioColumnFactory factory, final SortConfig sortConfig,
         final ColumnViewer columnModel, final ViewerColumn clock, final StockField column) {
      super(sortConfig, columnModel, clock, column);
   }

   @Override
   public int compareItems(final QuotedItemModel item1, final QuotedItemModel item2) {
      // Ordered by change value via compareValue; both rows must be Security or the cast throws.
      return ((Security) item1).getDayValue().compareValue(((Security) item2).getDayValue());
   }
}
