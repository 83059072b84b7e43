/*
 * Sorts rows by getAnnualizedReturnValue(), comparing the first Security's value against the
 * second's with compareTo.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ByCagrReturnComparator extends SortableColumnComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByCagrReturnComparator(PortfolioColumnFactory owner, SortConfig rowCtx, ColumnViewer colmodel, ViewerColumn                 colstyle, StockField column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compareItems(QuotedItemModel item, QuotedItemModel other) {
	      // Both rows are cast to Security, so any other model type throws ClassCastException.
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // A null value on the left row throws NullPointerException.
	      return left.getAnnualizedReturnValue().compareTo(right.getAnnualizedReturnValue());
	   }

	}
