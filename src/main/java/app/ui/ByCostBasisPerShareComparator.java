/*
 * Sorts rows by getAdjustedPerShare(), comparing the first Security's value against the second's
 * with compareTo.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ByCostBasisPerShareComparator extends SortableColumnComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByCostBasisPerShareComparator(PortfolioColumnFactory owner, SortConfig rowCtx, ColumnViewer colmodel, ViewerColumn                 colstyle, StockField column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compareItems(QuotedItemModel item, QuotedItemModel other) {
	      // A model that is not a Security throws ClassCastException on either cast.
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // A null per-share value on the left row throws NullPointerException.
	      return left.getAdjustedPerShare().compareTo(right.getAdjustedPerShare());
	   }

	}
