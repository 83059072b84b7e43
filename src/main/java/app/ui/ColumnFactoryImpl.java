/*
 * Builds the label provider for each table column. createLabelProvider switches on the StockField
 * and returns a renderer constructed with this factory and that field. A field without a case
 * falls back to QuoteColumnFactory.createLabelProvider. The ColumnSet given at construction is
 * kept in columns.
 */
package app.ui;

import org.eclipse.jface.viewers.CellLabelProvider;

public class ColumnFactoryImpl extends QuoteColumnFactory{

	/**
	 * Holds the ColumnSet passed at construction, stored as given with no null check.
	 */
	ColumnSet columns;

	/**
	 * Runs the no-argument QuoteColumnFactory constructor first, then stores the given ColumnSet;
	 * columns is not final, so it can be reassigned later.
	 */
	public ColumnFactoryImpl(ColumnSet columns) {
		super();
		this.columns = columns;
	}

	/**
	 * Each listed case constructs a new renderer on every call and nothing is cached, so two calls
	 * for the same field return two distinct objects.
	 */
	@Override
	public CellLabelProvider createLabelProvider(StockField column) {
		// Switching on a null column throws NullPointerException before any case is tried.
		switch(column) {
			case PORTFOLIO_NAME:
				// The renderers shown keep this factory in their factory field and pass the column
				// to the QuoteCellRenderer constructor.
				return new PortfolioNameColumn(this, column);
			case BUY_PRICE:
				return new BuyPriceColumn2(this, column);
			case LAST_TRADE_RATED:
				return new NativeValueAdapter(this,column);
			case SHARES:
				return new QuantityAdapter(this,column);
			// Which renderer a field gets is decided only by this switch; for example,
			// SHARES_SIMPLE is drawn by SymbolColumnLoader and BUY_VALUE_YIELD by
			// SharesColumnLoader.
			case SHARES_SIMPLE:
				return new SymbolColumnLoader(this, column);
			case CHANGE_VALUE:
				return new ChangeValueColumn(this, column);
			case BUY_VALUE:
				return new BuyValueColumn(this, column);
			case BUY_VALUE_RATED:
				return new BuyValueRatedColumn(this, column);
			case TOTAL_VALUE:
				return new CurrentValueColumnLoader(this, column);
			// TotalValueNoCashColumn returns getConvertedCurrentValue(), the same getter
			// ByTotalValueNoCashComparator compares.
			case TOTAL_VALUE_NO_CASH:
				return new TotalValueNoCashColumn(this, column);
			case TOTAL_CHANGE:
				return new TotalChangeColumn(this, column);
			case TOTAL_CHANGE_PERCENT:
				return new TotalChangePercentColumn(this, column);
			case TOTAL_CHANGE_MARKETVAL:
				return new TotalChangeMarketValColumn(this, column);
			case TOTAL_CHANGE_PERCENT_MARKETVAL:
				return new TotalChangePercentMarketValColumn(this, column);
			// CHANGE_YTD reads getRealizedGainValue() and CHANGE_YTD_RATED reads
			// getUnrealizedGainValue(); only the rated renderer overrides the currency, taking it
			// from the row's instrument.
			case CHANGE_YTD:
				return new ChangeYtdColumn(this, column);
			case CHANGE_YTD_RATED:
				return new ChangeYtdRatedColumn(this, column);
			case CHANGE_PERCENT_YTD:
				return new ChangePercentYtdColumn(this, column);
			case EXCHANGE_RATE:
				return new ExchangeRateColumn2(this, column);
			case EXCHANGE_RATE_INV:
				return new ExchangeRateInvColumn(this, column);
			case TOTAL_VALUE_RATED:
				return new TotalValueRatedColumn2(this,column);
			case TOTAL_CHANGE_RATED:
				return new TotalChangeRatedColumn2(this,column);
			case TOTAL_CHANGE_PERCENT_RATED:
				return new TotalChangePercentRatedColumn(this,column);
			case CHANGE_VALUE_RATED:
				return new ChangeValueRatedColumn(this,column);
			case COST_BASIS:
				return new CostBasisAdapter(this,column);
			case COST_BASIS_RATED:
				return new CostBasisRatedColumn2(this,column);
			case COST_BASIS_PER_SHARE:
				return new CostBasisPerShareColumn(this,column);
			case TOTAL_RETURN_VALUE:
				return new TotalReturnValueColumn(this,column);
			case TOTAL_RETURN_VALUE_RATED:
				return new TotalReturnRatedColumnLoader(this,column);
			case TOTAL_RETURN_PERCENT:
				return new TotalReturnPercentColumnLoader(this,column);
			case TOTAL_RETURN_PERCENT_RATED:
				return new TotalReturnPercentRatedColumnLoader(this,column);
			case CAGR_RETURN:
				return new CagrReturnColumn(this,column);
			case TWRR_RETURN:
				return new TwrrValueLoader(this,column);
			case IRR_RETURN:
				return new IrrValueLoader(this,column);
			case PORTFOLIO_PRECENTAGE:
				return new PortfolioPercentageColumn2(this,column);
			case PORTFOLIO_PRECENTAGE_NO_CASH:
				return new PortfolioPercentageNoCashColumn2(this,column);						
			case DAYS_HELD:
				return new HoldingDaysTextAdapter(this,column);
			case WEEKDAYS_HELD:
				return new HoldingDaysLongTextAdapter(this,column);
			case DIVIDEND_VALUE:
				return new DividendsAdapter(this,column);
			case INCOME_YTD:
				return new IncomeYtdColumnLoader(this,column);
			case INCOME_1Y:
				return new IncomeOneYearColumnLoader(this,column);
			case INCOME_TOT:
				return new IncomeTotalColumnLoader(this,column);
			case BUY_VALUE_YIELD:
				return new SharesColumnLoader(this,column);
			// The benchmark fields map to renderers whose class names differ from the field names,
			// such as BENCHMARK_IRR to CachedMarketValueAdapter; this mapping is what takes
			// effect.
			case BENCHMARK_SYMBOL:
				return new DividendColumnLoader(this, column);
			case BENCHMARK_INITIAL_SHARES:
				return new TotalValueColumnLoader(this, column);
			case BENCHMARK_MARKET_VALUE:
				return new BenchmarkMarketValueColumn(this, column);
			case BENCHMARK_DAY_GAIN:
				return new BenchmarkDayGainColumn(this, column);
			case BENCHMARK_DAY_GAIN_PERCENTAGE:
				return new BenchmarkDayGainPercentageColumn(this, column);
			case BENCHMARK_TR:
				return new BenchmarkTrColumn(this, column);
			case BENCHMARK_TR_PERCENTAGE:
				return new BenchmarkTrPercentageColumn(this, column);
			case BENCHMARK_CAGR:
				return new BenchmarkCagrColumn(this, column);
			case BENCHMARK_IRR:
				return new CachedMarketValueAdapter(this, column);
			case BENCHMARK_TWRR:
				return new CachedCostBasisAdapter(this, column);
			// Any StockField constant without a case above goes to the parent factory, which
			// decides what provider that field gets.
			default:
				return super.createLabelProvider(column);
		}
	}

}
