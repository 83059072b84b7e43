/*
 * Portfolio-table column whose value is the summary's commissions, shown with the row currency and
 * icons from PortfolioColumn.
 */
package app.ui;

class TotalChangeColumn2 extends PortfolioColumn {
  final PortfolioColumnFactory4 factory;
  
  TotalChangeColumn2(PortfolioColumnFactory4 paramPortfolioColumnFactory4, StockField paramStockField) {
    super(paramStockField);
    this.factory = paramPortfolioColumnFactory4;
  }
  
  @Override
  public Object getValue(PositionSummary paramPositionSummary) {
    return paramPositionSummary.getCommissions();
  }
}
