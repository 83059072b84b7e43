/*
 * Portfolio-table column whose value is the summary's cash balance, using the row currency and
 * icons inherited from PortfolioColumn.
 */
package app.ui;

class ExchangeRateInvPortfolioColumn extends PortfolioColumn {
  final PortfolioColumnFactory4 factory;
  
  ExchangeRateInvPortfolioColumn(PortfolioColumnFactory4 paramPortfolioColumnFactory4, StockField paramStockField) {
    super(paramStockField);
    this.factory = paramPortfolioColumnFactory4;
  }
  
  @Override
  public Object getValue(PositionSummary paramPositionSummary) {
    return paramPositionSummary.getCashBalance();
  }
}
