package app.ui;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ViewerColumn;

/**
 * Maps each summary field to its row sorter. Every sorter receives this factory and the same
 * config, model, style and field. Which value a sorter compares is set in the sorter class itself,
 * so the field name alone does not tell it. Only PFT_NAME compares text; every other case compares
 * through compareValue.
 */
public class PortfolioColumnFactory3 extends ColumnSorterFactory2 {
	@Override
	protected TableSorter<?> createSorter(SortConfig config, ColumnViewer model, ViewerColumn style, StockField field) {
    	// A new PFT_ field gets a sorter from this factory only if a case is added here.
    	switch (field) {
	    	case PFT_NAME:
	    		return new PortfolioNameComparator3(this, config, model, style, field);
	    		
	    	case PFT_CASH_VALUE:
	    		return new PortfolioCashValueComparator(this, config, model, style, field);
	    	
	    	case PFT_BUY_VALUE:
	    		return new PortfolioBuyValueComparator(this, config, model, style, field);
	    		
	    	case PFT_CASH_PERCENTAGE:
	    		return new PortfolioCashPercentageComparator(this, config, model, style, field);
	    		
	    	case PFT_CHANGE_VALUE:
	    		return new PortfolioChangeValueComparator(this, config, model, style, field);
	    	
	    	case PFT_CHANGE_PERCENT:
	    		return new PortfolioChangePercentComparator(this, config, model, style, field);
	    	
	    	case PFT_CHANGE_VALUE_RATED:
	    		return new PortfolioChangeValueRatedComparator(this, config, model, style, field);
	    	
	    	case PFT_CHANGE_PERCENT_YTD:
	    		return new PortfolioChangePercentYtdComparator(this, config, model, style, field);
	    	
	    	case PFT_CHANGE_YTD:
	    		return new PortfolioChangeYtdComparator(this, config, model, style, field);
	    		
	    	case PFT_CHANGE_YTD_RATED:
	    		return new PortfolioChangeYtdRatedComparator(this, config, model, style, field);
	    	
	    	case PFT_COST_BASIS:
	    		return new PortfolioCostBasisComparator(this, config, model, style, field);
	    	
	    	case PFT_COST_BASIS_RATED:
	    		return new PortfolioCostBasisRatedComparator(this, config, model, style, field);
	    	
	    	case PFT_DIVIDEND_VALUE:
	    		return new PortfolioDividendComparator(this, config, model, style, field);
	    		    	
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
	    		return new PortfolioIrrReturnComparator(this, config, model, style, field);
	    		    	
	    	case PFT_TOTAL_CHANGE:
	    		return new PortfolioTotalChangeComparator(this, config, model, style, field);
	    	
	    	case PFT_TOTAL_CHANGE_RATED:
	    		return new PortfolioTotalChangeRatedComparator(this, config, model, style, field);
	    	
	    	case PFT_TOTAL_CHANGE_PERCENT:
	    		return new PortfolioTotalChangePercentComparator(this, config, model, style, field);
	    	
	    	case PFT_TOTAL_CHANGE_PERCENT_RATED:
	    		return new PortfolioTotalChangePercentRatedComparator(this, config, model, style, field);
	    		
	    	case PFT_TOTAL_RETURN_PERCENT:
	    		return new PortfolioTotalReturnPercentComparator(this, config, model, style, field);
	    		
	    	case PFT_TOTAL_RETURN_VALUE:
	    		return new PortfolioTotalReturnValueComparator(this, config, model, style, field);
	    		
	    	case PFT_TOTAL_RETURN_VALUE_RATED:
	    		return new PortfolioTotalReturnValueRatedComparator(this, config, model, style, field);
	    		
	    	case PFT_TOTAL_VALUE:
	    		return new PortfolioTotalValueComparator(this, config, model, style, field);
	    	
	    	case PFT_TOTAL_VALUE_NO_CASH:
	    		return new PortfolioTotalValueNoCashComparator(this, config, model, style, field);
	    	
	    	case PFT_TOTAL_VALUE_RATED:
	    		return new PortfolioTotalValueRatedComparator(this, config, model, style, field);
	    	
	    	case PFT_SUMTOTAL_PERCENT:
	    		return new PortfolioSumTotalPercentComparator(this, config, model, style, field);	    		
	    				
	    	case PFT_TWRR_RETURN:
	    		return new PortfolioTwrrReturnComparator(this, config, model, style, field);
	    		
	    	case PFT_BENCHMARK_SYMBOL:
	    		return new PortfolioBenchmarkSymbolComparator(this, config, model, style, field);
	    	
	    	case PFT_BENCHMARK_MARKET_VALUE:
	    		return new PortfolioBenchmarkMarketValueComparator(this, config, model, style, field);
	    	
	    	case PFT_BENCHMARK_TR:
	    		return new PortfolioBenchmarkTrComparator(this, config, model, style, field);
	    	
	    	case PFT_BENCHMARK_TR_PERCENTAGE:
	    		return new PortfolioBenchmarkTrPercentageComparator(this, config, model, style, field);
	    		
	    	// Fields not listed, including those outside the PFT_ group, yield null.
	    	default:
	    		return null;
    	}
	}
}
