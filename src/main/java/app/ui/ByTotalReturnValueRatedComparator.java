/*
 * Sorts rows by getGainB(): both rows are cast to Security and compared with compareTo, left
 * against right.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ByTotalReturnValueRatedComparator extends SortableColumnComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByTotalReturnValueRatedComparator(PortfolioColumnFactory owner, SortConfig rowCtx, ColumnViewer colmodel, ViewerColumn                 colstyle, StockField column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compareItems(QuotedItemModel item, QuotedItemModel other) {
	      // A model that is not a Security throws ClassCastException on either cast.
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // A null gain on the left row throws NullPointerException.
	      return left.getGainB().compareTo(right.getGainB());
	   }

	}
