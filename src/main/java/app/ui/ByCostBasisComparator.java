/*
 * Sorts rows by getAdjustedTotal(): both models are cast to Security, and the first value's
 * compareTo on the second gives the result.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ByCostBasisComparator extends SortableColumnComparator<Security> {
   final PortfolioColumnFactory   owner;

   /**
    * Sort settings, viewer, viewer column and field go to SortableColumnComparator; the factory is
    * kept in owner.
    */
   ByCostBasisComparator(PortfolioColumnFactory owner, SortConfig rowCtx, ColumnViewer colmodel, ViewerColumn               colstyle, StockField column) {
      super(rowCtx, colmodel, colstyle, column);
      this.owner = owner;
   }

   @Override
   public int compareItems(QuotedItemModel arg0, QuotedItemModel arg1) {
      Security obj0 = (Security) arg0;
      Security obj1 = (Security) arg1;
      return obj0.getAdjustedTotal().compareTo(obj1.getAdjustedTotal());
   }
}
