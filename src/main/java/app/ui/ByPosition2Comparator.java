/*
 * Sorts rows by getPosition2(), casting both models to Security and comparing the first value to
 * the second with compareTo.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ByPosition2Comparator extends SortableColumnComparator<Security> {
   final PortfolioColumnFactory  owner;

   /**
    * The viewer, column and sort settings go to SortableColumnComparator; the factory is kept in
    * owner.
    */
   ByPosition2Comparator(PortfolioColumnFactory owner, SortConfig rowCtx, ColumnViewer colmodel,               ViewerColumn colstyle, StockField column) {
      super(rowCtx, colmodel, colstyle, column);
      this.owner = owner;
   }

   @Override
   public int compareItems(QuotedItemModel arg0, QuotedItemModel arg1) {
      Security obj0 = (Security) arg0;
      Security obj1 = (Security) arg1;
      return obj0.getPosition2().compareTo(obj1.getPosition2());
   }
}
