/*
 * Orders portfolio rows by day value, comparing through PortfolioColumnFactory.compareMoney; the
 * base class receives the sort config, viewer, column and field. Both items are cast to Security,
 * so every row sorted must be one.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class SecurityComparatorA extends SortableColumnComparator<Security> {
	/**
	 * The owning column factory.
	 */
	final PortfolioColumnFactory portfolio;

	SecurityComparatorA(PortfolioColumnFactory portfolio, SortConfig sortInfo, ColumnViewer columnModel, ViewerColumn clock,
			StockField field) {
		super(sortInfo, columnModel, clock, field);
		this.portfolio = portfolio;
	}

	@Override
	public int compareItems(QuotedItemModel c1, QuotedItemModel c2) {
		Security tg1 = (Security) c1;
		Security tg2 = (Security) c2;

		return PortfolioColumnFactory.compareMoney(tg1.getDayValue(), tg2.getDayValue());
	}
}
