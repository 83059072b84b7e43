package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ReturnComparator extends SortableColumnComparator<Security> {
   ReturnComparator(final PortfolioColumnFactory factory, final SortConfig sortConfig,
         final ColumnViewer columnModel, final ViewerColumn clock, final StockField column) {
      super(sortConfig, columnModel, clock, column);
   }


   @Override
   public int compareItems(final QuotedItemModel item1, final QuotedItemModel item2) {
      // Ordered by the benchmark shares the buy value would have bought, via compareValue; both
      // rows must be Security or the cast throws.
      return ((Security) item1).getCalcValueA().compareValue(((Security) item2).getCalcValueA());
   }
}
