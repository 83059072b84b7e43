package app.ui;

import org.eclipse.jface.viewers.CellLabelProvider;

/**
 * Builds the portfolio summary columns and keeps the view so that deferred columns can submit
 * their calculations against it.
 */
public class PortfolioColumnFactory4 extends ColumnLabelProviderBase {
  PortfolioView2 dialog;
  
  public PortfolioColumnFactory4(PortfolioView2 paramPortfolioView2) {
    this.dialog = paramPortfolioView2;
  }
  
  @Override
  public CellLabelProvider createLabelProvider(StockField paramStockField) {
    // Each call returns a new column that holds this factory, which gives it access to the view.
    switch (paramStockField) {
      case PFT_NAME:
        return new PortfolioNameColumn2(this, paramStockField);
      case PFT_CASH_VALUE:
        return new CashValueColumn(this, paramStockField);
      case PFT_BUY_VALUE:
        return new BuyValuePortfolioColumn(this, paramStockField);
      case PFT_CASH_PERCENTAGE:
        return new CashPercentagePortfolioColumn(this, paramStockField);
      case PFT_CHANGE_VALUE:
        return new ChangeValuePortfolioColumn(this, paramStockField);
      case PFT_CHANGE_PERCENT:
        return new ChangePercentPortfolioColumn(this, paramStockField);
      case PFT_CHANGE_VALUE_RATED:
        return new ChangeValueRatedPortfolioColumn(this, paramStockField);
      case PFT_CHANGE_PERCENT_YTD:
        return new ChangePercentYtdPortfolioColumn(this, paramStockField);
      case PFT_CHANGE_YTD:
        return new ChangeYtdPortfolioColumn(this, paramStockField);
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
      // The three income columns and the IRR column may compute their value in the background the
      // first time they are shown.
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
        return new TotalChangePercentPortfolioColumn(this, paramStockField);
      case PFT_TOTAL_CHANGE_PERCENT_RATED:
        return new TotalChangePercentRatedPortfolioColumn(this, paramStockField);
      case PFT_TOTAL_RETURN_PERCENT:
        return new TotalReturnPercentPortfolioColumn(this, paramStockField);
      case PFT_TOTAL_RETURN_VALUE:
        return new TotalReturnValuePortfolioColumn(this, paramStockField);
      case PFT_TOTAL_RETURN_VALUE_RATED:
        return new TotalReturnValueRatedPortfolioColumn(this, paramStockField);
      case PFT_TOTAL_VALUE:
        return new TotalValuePortfolioColumn(this, paramStockField);
      case PFT_TOTAL_VALUE_NO_CASH:
        return new TotalValueNoCashPortfolioColumn(this, paramStockField);
      case PFT_TOTAL_VALUE_RATED:
        return new TotalValueRatedPortfolioColumn(this, paramStockField);
      case PFT_SUMTOTAL_PERCENT:
        return new SumTotalPercentPortfolioColumn(this, paramStockField);
      case PFT_TWRR_RETURN:
        return new TwrrReturnPortfolioColumn(this, paramStockField);
      case PFT_BENCHMARK_SYMBOL:
        return new BenchmarkSymbolPortfolioColumn(this, paramStockField);
      case PFT_BENCHMARK_MARKET_VALUE:
        return new BenchmarkMarketValuePortfolioColumn(this, paramStockField);
      case PFT_BENCHMARK_TR:
        return new BenchmarkTrPortfolioColumn(this, paramStockField);
      case PFT_BENCHMARK_TR_PERCENTAGE:
        return new BenchmarkTrPercentagePortfolioColumn(this, paramStockField);
      case PFT_BENCHMARK_IRR:
        return new BenchmarkIrrPortfolioColumn(this, paramStockField);
      case PFT_BENCHMARK_TWRR:
        return new BenchmarkTwrrPortfolioColumn(this, paramStockField);
    } 
    // Unlisted fields get a NullColumnValueAccessor, so this method never returns null and there
    // is no superclass fallback.
    return new NullColumnValueAccessor(this, paramStockField);
  }
}
