/*
 * Orders portfolio summary rows by name, using compareTo rather than compareValue.
 * PortfolioColumnFactory3 creates it for the PFT_NAME column.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class PortfolioNameComparator3 extends TableSorter {

	final PortfolioColumnFactory3 factory;
	
	PortfolioNameComparator3(PortfolioColumnFactory3 factory, SortConfig config, ColumnViewer model, ViewerColumn style, StockField field) {
		super(config, model, style, field);
		this.factory = factory;	
	}
	
	@Override
	public int compareRows(LedgerItem left, LedgerItem right) {
		PositionSummary leftRow = (PositionSummary) left;
		PositionSummary rightRow = (PositionSummary) right;
		
		return leftRow.getName().compareTo(rightRow.getName());
	}

	@Override
	public int compare(Object left, Object right) {
		// compare casts and delegates to compareRows, so a non-PositionSummary element throws
		// ClassCastException.
		return compareRows((LedgerItem)left, (LedgerItem)right);
	}	
	
}
