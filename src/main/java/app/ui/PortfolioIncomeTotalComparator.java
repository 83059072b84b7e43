/*
 * Orders portfolio summary rows by getCostBasis2() through compareValue. PortfolioColumnFactory3
 * creates it for the PFT_INCOME_TOT column.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class PortfolioIncomeTotalComparator extends TableSorter {

	final PortfolioColumnFactory3 factory;
	
	PortfolioIncomeTotalComparator(PortfolioColumnFactory3 factory, SortConfig config, ColumnViewer model, ViewerColumn style, StockField field) {
		super(config, model, style, field);
		this.factory = factory;	
	}
	
	@Override
	public int compareRows(LedgerItem left, LedgerItem right) {
		PositionSummary leftRow = (PositionSummary) left;
		PositionSummary rightRow = (PositionSummary) right;
		
		return leftRow.getCostBasis2().compareValue(rightRow.getCostBasis2());
	}

	@Override
	public int compare(Object left, Object right) {
		// The Comparator entry point delegates after two casts, so an element that is not a
		// PositionSummary throws ClassCastException.
		return compareRows((LedgerItem)left, (LedgerItem)right);
	}	
	
}
