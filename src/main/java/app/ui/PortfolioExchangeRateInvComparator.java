/*
 * Orders portfolio summary rows by getRoundedExchangeRate() of each row's portfolio model,
 * compared with compareValue. PortfolioColumnFactory3 creates it for PFT_EXCHANGE_RATE_INV.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

class PortfolioExchangeRateInvComparator extends TableSorter {

	final PortfolioColumnFactory3 factory;
	
	PortfolioExchangeRateInvComparator(PortfolioColumnFactory3 factory, SortConfig config, ColumnViewer model, ViewerColumn style, StockField field) {
		super(config, model, style, field);
		this.factory = factory;	
	}
	
	@Override
	public int compareRows(LedgerItem left, LedgerItem right) {
		PositionSummary leftRow = (PositionSummary) left;
		PositionSummary rightRow = (PositionSummary) right;
		
		// The rounded rate is read through getItem(), so this column can only sort rows whose
		// portfolio model is non-null.
		return leftRow.getItem().getRoundedExchangeRate().compareValue(rightRow.getItem().getRoundedExchangeRate());
	}

	@Override
	public int compare(Object left, Object right) {
		// Non-PositionSummary elements fail one of the two casts with ClassCastException.
		return compareRows((LedgerItem)left, (LedgerItem)right);
	}	
	
}
