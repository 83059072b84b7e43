/*
 * Sorts rows by getCachedValueB(), passing the two Security values to the static
 * PortfolioColumnFactory.compareMoney instead of calling compareTo on them.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ByCachedValueBComparator extends SortableColumnComparator<Security> {
   final PortfolioColumnFactory   owner;

   ByCachedValueBComparator(PortfolioColumnFactory owner, SortConfig rowCtx, ColumnViewer colmodel, ViewerColumn               colstyle, StockField column) {
      super(rowCtx, colmodel, colstyle, column);
      this.owner = owner;
   }

   @Override
   public int compareItems(QuotedItemModel arg0, QuotedItemModel arg1) {
      // Both rows must be Security instances, or the cast throws ClassCastException.
      Security obj0 = (Security) arg0;
      Security obj1 = (Security) arg1;
      // Null handling and the sign of the result come from compareMoney; this method only picks
      // the value and passes the left row's first.
      return PortfolioColumnFactory.compareMoney(obj0.getCachedValueB(), obj1.getCachedValueB());
   }
}
