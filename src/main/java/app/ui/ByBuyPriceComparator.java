/*
 * Sorts rows by buy price: compareItems casts both QuotedItemModel rows to Security and compares
 * their getBuyPrice() values with compareTo.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ByBuyPriceComparator extends SortableColumnComparator<Security> {
	   final PortfolioColumnFactory      owner;

	   ByBuyPriceComparator(PortfolioColumnFactory owner, SortConfig rowCtx, ColumnViewer colmodel, ViewerColumn               colstyle, StockField column) {
	      super(rowCtx, colmodel, colstyle, column);
	      this.owner = owner;
	   }

	   @Override
	   public int compareItems(QuotedItemModel item, QuotedItemModel other) {
	      // A row that is not a Security throws ClassCastException here.
	      Security left = (Security) item;
	      Security right = (Security) other;
	      // A null buy price on the left row throws NullPointerException, because compareTo is
	      // called on it.
	      return left.getBuyPrice().compareTo(right.getBuyPrice());
	   }

	}
