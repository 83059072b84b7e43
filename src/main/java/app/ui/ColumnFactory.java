/*
 * Maps a StockField to the CellLabelProvider for the quote table. Each call builds a new column
 * object and passes this factory as its owner. Any field not handled here is left to
 * ColumnFactoryImpl.
 */
package app.ui;

import org.eclipse.jface.viewers.CellLabelProvider;

public class ColumnFactory extends ColumnFactoryImpl {
  public ColumnFactory(ColumnSet paramColumnSet) {
    super(paramColumnSet);
  }
  
  @Override
  public CellLabelProvider createLabelProvider(StockField paramStockField) {
    // Each listed field gets its own column class. TOTAL_CHANGE_RATED is served by
    // PortfolioValueColumn and CHANGE_VALUE_RATED by PortfolioCurrentValueColumn.
    switch (paramStockField) {
      case SYMBOL:
        return new SymbolColumn(this, paramStockField);
      case SYMBOL_NO_PREFIX:
        return new SymbolNoPrefixColumn(this, paramStockField);
      case CHANGE_YTD_RATED:
        return new ChangeYtdRatedColumn3(this, paramStockField);
      case EXCHANGE_RATE:
        return new ExchangeRateColumn3(this, paramStockField);
      case EXCHANGE_RATE_INV:
        return new ExchangeRateInvColumn2(this, paramStockField);
      case TOTAL_VALUE_RATED:
        return new TotalValueRatedColumn(this, paramStockField);
      case TOTAL_CHANGE_RATED:
        return new PortfolioValueColumn(this, paramStockField);
      case TOTAL_CHANGE_PERCENT_RATED:
        return new TotalChangePercentRatedColumn(this, paramStockField);
      case CHANGE_VALUE_RATED:
        return new PortfolioCurrentValueColumn(this, paramStockField);
      case COST_BASIS_RATED:
        return new CostBasisRatedColumn(this, paramStockField);
      case PORTFOLIO_PRECENTAGE:
        return new PortfolioPercentageColumn(this, paramStockField);
      case PORTFOLIO_PRECENTAGE_NO_CASH:
        return new PortfolioPercentageNoCashColumn(this, paramStockField);
    } 
    // Reached for every field without a case here, so the superclass decides the provider for
    // those fields.
    return super.createLabelProvider(paramStockField);
  }
}
