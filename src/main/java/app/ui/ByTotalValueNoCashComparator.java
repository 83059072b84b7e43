/*
 * Sorts rows by getConvertedCurrentValue(), the same getter TotalValueNoCashColumn displays,
 * comparing left to right with compareTo.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ByTotalValueNoCashComparator extends SortableColumnComparator<Security> {
   final PortfolioColumnFactory   owner;

   ByTotalValueNoCashComparator(PortfolioColumnFactory owner, SortConfig rowCtx, ColumnViewer colmodel, ViewerColumn               colstyle, StockField column) {
      super(rowCtx, colmodel, colstyle, column);
      this.owner = owner;
   }

   @Override
   public int compareItems(QuotedItemModel arg0, QuotedItemModel arg1) {
      // A model that is not a Security throws ClassCastException on either cast.
      Security obj0 = (Security) arg0;
      Security obj1 = (Security) arg1;
      // A null converted value on the left row throws NullPointerException.
      return obj0.getConvertedCurrentValue().compareTo(obj1.getConvertedCurrentValue());
   }
}
