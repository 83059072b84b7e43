/*
 * Picks the comparator for a transaction table column by its StockField id. Each comparator gets
 * this factory plus the sort configuration, viewer and column passed in. Ids not listed return
 * null, so callers must cope with a column that has no sorter, and a null id throws
 * NullPointerException from the enum switch.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

public class TransactionComparatorFactory extends ColumnSorterFactory2 {
	@Override
	protected TableSorter<?> createSorter(SortConfig sortConfig,
			ColumnViewer columnSpec, ViewerColumn clock, StockField id) {
		// Twenty ids are mapped; a new sortable column needs its own case here, or createSorter
		// returns null for it.
		switch (id) {
		// TypeComparator orders rows by each transaction type's message key, not by enum order.
		case TRANS_TYPE:
			return new TypeComparator(this, sortConfig, columnSpec, clock, id);
		case TRANS_DATE:
			return new SortByDateThenOrderComparator(this, sortConfig, columnSpec, clock, id);
		case TRANS_SYMBOL:
			return new SortBySymbolComparator(this, sortConfig, columnSpec, clock, id);
		case TRANS_NAME:
			return new SortByCurrencyComparator(this, sortConfig, columnSpec, clock, id);
		case TRANS_SHARES:
			return new SortBySharesComparator(this, sortConfig, columnSpec, clock, id);
		case  TRANS_SHARE_PRICE:
			return new SortBySharePriceComparator(this, sortConfig, columnSpec, clock, id);
		case  TRANS_COSTS:
			return new SortByCostsComparator(this, sortConfig, columnSpec, clock, id);
		case TRANS_COSTS_RATED:
			return new SortByRatedCostsComparator(this, sortConfig, columnSpec, clock, id);
		case TRANS_AMOUNT:
			return new SortByTransactionAmountComparator(this, sortConfig, columnSpec, clock, id);
		// The comparators for total amount, rated total amount, rate and inverse rate compare
		// getTotal2, getCostsConverted, getRate2 and getRateFee respectively.
		case TRANS_TOTAL_AMOUNT:
			return new TotalAmountComparator(this, sortConfig, columnSpec, clock, id);
	
		case TRANS_TOTAL_AMOUNT_RATED:
			return new RatedAmountComparator(this, sortConfig, columnSpec, clock, id);
		case TRANS_RATE:
			return new RateComparator(this, sortConfig, columnSpec, clock, id);
		case TRANS_RATE_INV:
			return new InverseRateComparator(this, sortConfig, columnSpec, clock, id);
		
		case TRANS_RATED_AMOUNT:
			return new SortByRatedAmountComparator(this, sortConfig, columnSpec, clock, id);
	
		case TRANS_DIV_AMOUNT:
			return new SortByDivAmountComparator(this, sortConfig, columnSpec, clock, id);
		case TRANS_SHARES_AFFECTED:
			return new SortBySharesAffectedComparator(this, sortConfig, columnSpec, clock, id);
	
		case TRANS_DESCRIPTION:
			return new SortByShareCountComparator(this, sortConfig, columnSpec, clock, id);
		case TRANS_CASH_AFFECTED:
			return new SortByNameComparator(this, sortConfig, columnSpec, clock, id);
		case TRANS_CURRENCY:
			return new SortByTransactionCurrencyComparator(this, sortConfig, columnSpec, clock, id);
		case TRANS_COMMENT:
			return new SortByAmountComparator(this, sortConfig, columnSpec, clock, id);
		
		default:
			return null;
		}
	}
}
