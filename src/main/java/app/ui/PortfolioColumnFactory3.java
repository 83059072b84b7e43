/*
 * Maps each portfolio-totals column field to a TableSorter by overriding createSorter from
 * ColumnSorterFactory2. Every branch builds a new sorter, so the sorter keeps a reference back to
 * this factory. The branch also passes the same sort config, viewer, column and field on
 * unchanged. Fields without a branch get null, so callers must handle a column that has no sorter.
 */
package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

public class PortfolioColumnFactory3 extends ColumnSorterFactory2 {
	@Override
	protected TableSorter<?> createSorter(SortConfig config, ColumnViewer model, ViewerColumn style, StockField field) {
    	// Nothing is cached: two calls for the same field return two distinct sorter objects.
    	switch (field) {
	    	case PFT_NAME:
	    		// The name sorter orders rows with compareTo on getName(). The other PortfolioXxx
	    		// sorters shown compare their values with compareValue.
	    		return new PortfolioNameComparator3(this, config, model, style, field);
	    		
	    	case PFT_CASH_VALUE:
	    		return new SortByCurrentValue(this, config, model, style, field);
	    	
	    	case PFT_BUY_VALUE:
	    		return new SortByShortTermGain(this, config, model, style, field);
	    		
	    	case PFT_CASH_PERCENTAGE:
	    		return new SortByReturnPct(this, config, model, style, field);
	    		
	    	case PFT_CHANGE_VALUE:
	    		return new SortByInterest(this, config, model, style, field);
	    	
	    	case PFT_CHANGE_PERCENT:
	    		return new SortByRebates(this, config, model, style, field);
	    	
	    	case PFT_CHANGE_VALUE_RATED:
	    		return new SortByAdjustedInterest(this, config, model, style, field);
	    	
	    	case PFT_CHANGE_PERCENT_YTD:
	    		return new SortByComparisonValue(this, config, model, style, field);
	    	
	    	case PFT_CHANGE_YTD:
	    		return new SortByExposure(this, config, model, style, field);
	    		
	    	// From here through PFT_INCOME_TOT, each sorter casts both rows to PositionSummary. It
	    	// then compares one value read from the row, or for the two exchange-rate fields, one
	    	// value read from the row's getItem() model.
	    	case PFT_CHANGE_YTD_RATED:
	    		return new PortfolioChangeYtdRatedComparator(this, config, model, style, field);
	    	
	    	case PFT_COST_BASIS:
	    		return new PortfolioCostBasisComparator(this, config, model, style, field);
	    	
	    	case PFT_COST_BASIS_RATED:
	    		return new PortfolioCostBasisRatedComparator(this, config, model, style, field);
	    	
	    	case PFT_DIVIDEND_VALUE:
	    		return new PortfolioDividendComparator(this, config, model, style, field);
	    		    	
	    	// Both exchange-rate sorters read through getItem(), so rows sorted by these columns
	    	// need a non-null portfolio model.
	    	case PFT_EXCHANGE_RATE:
	    		return new PortfolioExchangeRateComparator(this, config, model, style, field);
	    		
	    	case PFT_EXCHANGE_RATE_INV:
	    		return new PortfolioExchangeRateInvComparator(this, config, model, style, field);
	    	
	    	case PFT_INCOME_1Y:
	    		return new PortfolioIncome1YComparator(this, config, model, style, field);
	    		
	    	case PFT_INCOME_YTD:
	    		return new PortfolioIncomeYtdComparator(this, config, model, style, field);
	    		
	    	case PFT_INCOME_TOT:
	    		return new PortfolioIncomeTotalComparator(this, config, model, style, field);	    		
	    		
	    	case PFT_IRR_RETURN:
	    		return new SortBySummaryGain(this, config, model, style, field);
	    		    	
	    	case PFT_TOTAL_CHANGE:
	    		return new SortByCommissions(this, config, model, style, field);
	    	
	    	case PFT_TOTAL_CHANGE_RATED:
	    		return new SortByAdjustedCommissions(this, config, model, style, field);
	    	
	    	case PFT_TOTAL_CHANGE_PERCENT:
	    		return new SortByValueChange(this, config, model, style, field);
	    	
	    	case PFT_TOTAL_CHANGE_PERCENT_RATED:
	    		return new SortByWeightedReturn(this, config, model, style, field);
	    		
	    	case PFT_TOTAL_RETURN_PERCENT:
	    		return new SortByPeriodGain(this, config, model, style, field);
	    		
	    	case PFT_TOTAL_RETURN_VALUE:
	    		return new SortByTotalCost(this, config, model, style, field);
	    		
	    	case PFT_TOTAL_RETURN_VALUE_RATED:
	    		return new SortByAdjustedCost(this, config, model, style, field);
	    		
	    	case PFT_TOTAL_VALUE:
	    		return new SortByRealizedGain(this, config, model, style, field);
	    	
	    	case PFT_TOTAL_VALUE_NO_CASH:
	    		return new SortByGrossValue(this, config, model, style, field);
	    	
	    	case PFT_TOTAL_VALUE_RATED:
	    		return new SortByAdjustedRealized(this, config, model, style, field);
	    	
	    	case PFT_SUMTOTAL_PERCENT:
	    		return new SortByRelativeReturn(this, config, model, style, field);	    		
	    				
	    	case PFT_TWRR_RETURN:
	    		return new SortBySummaryTotal(this, config, model, style, field);
	    		
	    	case PFT_BENCHMARK_SYMBOL:
	    		return new SortByCurrency(this, config, model, style, field);
	    	
	    	case PFT_BENCHMARK_MARKET_VALUE:
	    		return new SortByTradeValue(this, config, model, style, field);
	    	
	    	case PFT_BENCHMARK_TR:
	    		return new SortByTradeTotal(this, config, model, style, field);
	    	
	    	case PFT_BENCHMARK_TR_PERCENTAGE:
	    		return new SortByTradeReturnPct(this, config, model, style, field);
	    		
	    	// Any StockField value not listed above falls through to null. A null field never
	    	// reaches this line, because a switch on a null enum throws NullPointerException.
	    	default:
	    		return null;
    	}
	}
}
