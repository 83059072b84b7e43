/*
 * Orders Security rows by getConvertedValue() through compareValue. The sort configuration,
 * viewer, column and field go unchanged to the base comparator.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ItemThirdKeyComparator extends SortableColumnComparator<Security> {

	final PortfolioColumnFactory2 factory;
	
	ItemThirdKeyComparator(PortfolioColumnFactory2 factory, SortConfig config, ColumnViewer model, ViewerColumn style, StockField field) {
		super(config, model, style, field);
		this.factory = factory;	
	}
	
	@Override
	public int compareItems(QuotedItemModel item, QuotedItemModel other) {
		// Both arguments must be Security instances, or this cast throws ClassCastException.
		Security left = (Security) item;
		Security right = (Security) other;
		
		return left.getConvertedValue().compareValue(right.getConvertedValue());
	}	
	
}
