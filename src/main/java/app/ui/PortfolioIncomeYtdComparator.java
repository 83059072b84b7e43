/*
 * Orders portfolio summary rows by getMarketValue2() through compareValue. PortfolioColumnFactory3
 * creates it for the PFT_INCOME_YTD column.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class PortfolioIncomeYtdComparator extends TableSorter {

	final PortfolioColumnFactory3 factory;
	
	PortfolioIncomeYtdComparator(PortfolioColumnFactory3 factory, SortConfig config, ColumnViewer model, ViewerColumn style, StockField field) {
		super(config, model, style, field);
		this.factory = factory;	
	}
	
	@Override
	public int compareRows(LedgerItem left, LedgerItem right) {
		PositionSummary leftRow = (PositionSummary) left;
		PositionSummary rightRow = (PositionSummary) right;
		
		return leftRow.getMarketValue2().compareValue(rightRow.getMarketValue2());
	}

	@Override
	public int compare(Object left, Object right) {
		// Each element passes through casts to LedgerItem and then PositionSummary; any other type
		// throws ClassCastException.
		return compareRows((LedgerItem)left, (LedgerItem)right);
	}	
	
}
