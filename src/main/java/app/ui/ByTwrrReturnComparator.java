/*
 * Sorts rows by getCachedValueA(), calling compareTo on the first Security's value directly rather
 * than going through PortfolioColumnFactory.compareMoney.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ByTwrrReturnComparator extends SortableColumnComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByTwrrReturnComparator(PortfolioColumnFactory owner, SortConfig rowCtx, ColumnViewer colmodel, ViewerColumn                 colstyle, StockField column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compareItems(QuotedItemModel item, QuotedItemModel other) {
	      // Any model that is not a Security throws ClassCastException here.
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // A null value on the left row throws NullPointerException.
	      return left.getCachedValueA().compareTo(right.getCachedValueA());
	   }

	}
