/*
 * Column sorter that orders securities by their realized gain value, using Money's own comparison
 * of the two values.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class ChangeYtdRatedColumn2 extends SortableColumnComparator<Security> {

	final PortfolioColumnFactory2 factory;
	
	ChangeYtdRatedColumn2(final PortfolioColumnFactory2 factory, final SortConfig quoteTable, 
			final ColumnViewer column, final ViewerColumn style, final StockField field) {
		super(quoteTable, column, style, field);
		this.factory = factory;
	}

	@Override
	public int compareItems(final QuotedItemModel model1, final QuotedItemModel model2) {
		
		// Both rows are cast to Security, so this sorter only suits tables whose rows are Security
		// instances; any other row type throws ClassCastException.
		final Security security = (Security) model1;
		final Security security2 = (Security) model2;
		return security.getRealizedGainValue().compareValue(security2.getRealizedGainValue());
	}
}
