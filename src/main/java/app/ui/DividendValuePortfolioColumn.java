/*
 * Portfolio-table column whose value is the summary's accrued interest, using the row currency and
 * icons inherited from PortfolioColumn.
 */
package app.ui;

class DividendValuePortfolioColumn extends PortfolioColumn {
  final PortfolioColumnFactory4 factory;
  
  DividendValuePortfolioColumn(PortfolioColumnFactory4 paramPortfolioColumnFactory4, StockField paramStockField) {
    super(paramStockField);
    this.factory = paramPortfolioColumnFactory4;
  }
  
  @Override
  public Object getValue(PositionSummary paramPositionSummary) {
    return paramPositionSummary.getAccruedInterest();
  }
}
