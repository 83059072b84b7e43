/*
 * Orders portfolio summary rows by the exchange rate of each row's portfolio model, compared with
 * compareValue. PortfolioColumnFactory3 creates it for the PFT_EXCHANGE_RATE column.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class PortfolioExchangeRateComparator extends TableSorter {

	final PortfolioColumnFactory3 factory;
	
	PortfolioExchangeRateComparator(PortfolioColumnFactory3 factory, SortConfig config, ColumnViewer model, ViewerColumn style, StockField field) {
		super(config, model, style, field);
		this.factory = factory;	
	}
	
	@Override
	public int compareRows(LedgerItem left, LedgerItem right) {
		PositionSummary leftRow = (PositionSummary) left;
		PositionSummary rightRow = (PositionSummary) right;
		
		// The rate comes from getItem(), not from the row itself, so both rows need a non-null
		// portfolio model.
		return leftRow.getItem().getExchangeRate().compareValue(rightRow.getItem().getExchangeRate());
	}

	@Override
	public int compare(Object left, Object right) {
		// Every sorted element must be a PositionSummary, or a cast throws ClassCastException.
		return compareRows((LedgerItem)left, (LedgerItem)right);
	}	
	
}
