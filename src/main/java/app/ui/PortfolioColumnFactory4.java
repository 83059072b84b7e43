/*
 * Creates the portfolio-table label provider for a StockField. Each call builds a new column
 * object and passes this factory, so the column can reach the view held in dialog. Many PFT fields
 * go to accessor classes such as ShortTermGainColumnValueAccessor or CachedSummaryTotalAccessor.
 * Any field the switch does not list gets a NullColumnValueAccessor, so the method never returns
 * null.
 */
package app.ui;

import org.eclipse.jface.viewers.CellLabelProvider;

public class PortfolioColumnFactory4 extends ColumnLabelProviderBase {
  /**
   * The view passed in at construction. IncomeOneYearColumn, IncomeYtdColumn, IncomeTotalColumn
   * and IrrReturnColumn hand it to CalcExecutor when the summary does not yet have their value.
   */
  PortfolioView2 dialog;
  
  public PortfolioColumnFactory4(PortfolioView2 paramPortfolioView2) {
    this.dialog = paramPortfolioView2;
  }
  
  @Override
  public CellLabelProvider createLabelProvider(StockField paramStockField) {
    // Each case builds one column class with this factory and the field.
    // ChangeYtdRatedPortfolioColumn, CostBasisRatedPortfolioColumn and TotalChangeRatedColumn take
    // their currency from FontSettings. The other shown PortfolioColumn subclasses use each row's
    // currency.
    switch (paramStockField) {
      case PFT_NAME:
        return new PortfolioNameColumn2(this, paramStockField);
      case PFT_CASH_VALUE:
        return new CashValueColumn(this, paramStockField);
      case PFT_BUY_VALUE:
        return new ShortTermGainColumnValueAccessor(this, paramStockField);
      case PFT_CASH_PERCENTAGE:
        return new ReturnPctColumnValueAccessor(this, paramStockField);
      case PFT_CHANGE_VALUE:
        return new InterestColumnValueAccessor(this, paramStockField);
      case PFT_CHANGE_PERCENT:
        return new RebatesColumnValueAccessor(this, paramStockField);
      case PFT_CHANGE_VALUE_RATED:
        return new AdjustedInterestColumnValueAccessor(this, paramStockField);
      case PFT_CHANGE_PERCENT_YTD:
        return new AdjustedReturnColumnValueAccessor(this, paramStockField);
      case PFT_CHANGE_YTD:
        return new ExposureColumn(this, paramStockField);
      case PFT_CHANGE_YTD_RATED:
        return new ChangeYtdRatedPortfolioColumn(this, paramStockField);
      case PFT_COST_BASIS:
        return new CostBasisPortfolioColumn(this, paramStockField);
      case PFT_COST_BASIS_RATED:
        return new CostBasisRatedPortfolioColumn(this, paramStockField);
      case PFT_DIVIDEND_VALUE:
        return new DividendValuePortfolioColumn(this, paramStockField);
      case PFT_EXCHANGE_RATE:
        return new ExchangeRatePortfolioColumn(this, paramStockField);
      case PFT_EXCHANGE_RATE_INV:
        return new ExchangeRateInvPortfolioColumn(this, paramStockField);
      // These four fields get columns that return the summary's value at once when it reports
      // having one. Otherwise they queue a task through CalcExecutor, passing dialog.
      case PFT_INCOME_1Y:
        return new IncomeOneYearColumn(this, paramStockField);
      case PFT_INCOME_YTD:
        return new IncomeYtdColumn(this, paramStockField);
      case PFT_INCOME_TOT:
        return new IncomeTotalColumn(this, paramStockField);
      case PFT_IRR_RETURN:
        return new IrrReturnColumn(this, paramStockField);
      case PFT_TOTAL_CHANGE:
        return new TotalChangeColumn2(this, paramStockField);
      case PFT_TOTAL_CHANGE_RATED:
        return new TotalChangeRatedColumn(this, paramStockField);
      case PFT_TOTAL_CHANGE_PERCENT:
        return new ValueChangeColumn(this, paramStockField);
      case PFT_TOTAL_CHANGE_PERCENT_RATED:
        return new WeightedReturnColumnValueAccessor(this, paramStockField);
      case PFT_TOTAL_RETURN_PERCENT:
        return new PeriodGainColumnValueAccessor(this, paramStockField);
      case PFT_TOTAL_RETURN_VALUE:
        return new TotalCostColumnValueAccessor(this, paramStockField);
      case PFT_TOTAL_RETURN_VALUE_RATED:
        return new AdjustedCostColumnValueAccessor(this, paramStockField);
      case PFT_TOTAL_VALUE:
        return new RealizedGainColumnValueAccessor(this, paramStockField);
      case PFT_TOTAL_VALUE_NO_CASH:
        return new GrossValueColumnValueAccessor(this, paramStockField);
      case PFT_TOTAL_VALUE_RATED:
        return new AdjustedRealizedColumnValueAccessor(this, paramStockField);
      case PFT_SUMTOTAL_PERCENT:
        return new RelativeReturnColumnValueAccessor(this, paramStockField);
      case PFT_TWRR_RETURN:
        return new CachedSummaryTotalAccessor(this, paramStockField);
      // The benchmark fields each map to their own accessor class; PFT_BENCHMARK_SYMBOL is served
      // by CurrencyColumnValueAccessor.
      case PFT_BENCHMARK_SYMBOL:
        return new CurrencyColumnValueAccessor(this, paramStockField);
      case PFT_BENCHMARK_MARKET_VALUE:
        return new TradeValueColumnValueAccessor(this, paramStockField);
      case PFT_BENCHMARK_TR:
        return new TradeTotalColumnValueAccessor(this, paramStockField);
      case PFT_BENCHMARK_TR_PERCENTAGE:
        return new TradeReturnPctColumnValueAccessor(this, paramStockField);
      case PFT_BENCHMARK_IRR:
        return new CachedDetailGainAccessor(this, paramStockField);
      case PFT_BENCHMARK_TWRR:
        return new CachedDetailTotalAccessor(this, paramStockField);
    } 
    // Fallback for every StockField not listed, including non-PFT fields, so callers always
    // receive a provider object.
    return new NullColumnValueAccessor(this, paramStockField);
  }
}
