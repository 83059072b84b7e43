package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class BuyValueComparator extends SortableColumnComparator<Security> {
   BuyValueComparator(final PortfolioColumnFactory factory, final SortConfig sortConfig,
         final ColumnViewer columnModel, final ViewerColumn clock, final StockField column) {
      super(sortConfig, columnModel, clock, column);
   }

   @Override
   public int compareItems(final QuotedItemModel item1, final QuotedItemModel item2) {
      // Ordered by buy value via compareValue; both rows must be Security or the cast throws.
      return ((Security) item1).getPosition2().compareValue(((Security) item2).getPosition2());
   }
}
