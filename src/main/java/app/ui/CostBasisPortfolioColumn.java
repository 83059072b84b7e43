/*
 * Portfolio-table column whose value is the summary's dividend income, shown in the row's own
 * currency as PortfolioColumn provides.
 */
package app.ui;

class CostBasisPortfolioColumn extends PortfolioColumn {
  final PortfolioColumnFactory4 factory;
  
  CostBasisPortfolioColumn(PortfolioColumnFactory4 paramPortfolioColumnFactory4, StockField paramStockField) {
    super(paramStockField);
    this.factory = paramPortfolioColumnFactory4;
  }
  
  @Override
  public Object getValue(PositionSummary paramPositionSummary) {
    return paramPositionSummary.getDividendIncome();
  }
}
