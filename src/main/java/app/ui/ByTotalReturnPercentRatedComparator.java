/*
 * Sorts rows by getReturnPercentB(), comparing the first Security's value against the second's
 * with compareTo.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ByTotalReturnPercentRatedComparator extends SortableColumnComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByTotalReturnPercentRatedComparator(PortfolioColumnFactory owner, SortConfig rowCtx, ColumnViewer colmodel, ViewerColumn                 colstyle, StockField column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compareItems(QuotedItemModel item, QuotedItemModel other) {
	      // Any model that is not a Security throws ClassCastException here.
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // A null return percentage on the left row throws NullPointerException.
	      return left.getReturnPercentB().compareTo(right.getReturnPercentB());
	   }

	}
