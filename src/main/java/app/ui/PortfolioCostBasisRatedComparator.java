/*
 * Orders portfolio summary rows by getAdjustedDividendIncome() through compareValue.
 * PortfolioColumnFactory3 creates it for the PFT_COST_BASIS_RATED column.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class PortfolioCostBasisRatedComparator extends TableSorter {

	final PortfolioColumnFactory3 factory;
	
	PortfolioCostBasisRatedComparator(PortfolioColumnFactory3 factory, SortConfig config, ColumnViewer model, ViewerColumn style, StockField field) {
		super(config, model, style, field);
		this.factory = factory;	
	}
	
	@Override
	public int compareRows(LedgerItem left, LedgerItem right) {
		PositionSummary leftRow = (PositionSummary) left;
		PositionSummary rightRow = (PositionSummary) right;
		
		return leftRow.getAdjustedDividendIncome().compareValue(rightRow.getAdjustedDividendIncome());
	}

	@Override
	public int compare(Object left, Object right) {
		// Sorting through the plain Comparator entry point goes through compareRows, so every
		// element must be a PositionSummary, or a cast fails with ClassCastException.
		return compareRows((LedgerItem)left, (LedgerItem)right);
	}	
	
}
