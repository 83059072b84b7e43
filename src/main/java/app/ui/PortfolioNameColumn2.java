/*
 * Portfolio-table column whose value is the summary's name. Through PortfolioColumn it also shows
 * the row-type icon for the PFT_NAME column.
 */
package app.ui;

class PortfolioNameColumn2 extends PortfolioColumn {
  final PortfolioColumnFactory4 factory;
  
  PortfolioNameColumn2(PortfolioColumnFactory4 paramPortfolioColumnFactory4, StockField paramStockField) {
    super(paramStockField);
    this.factory = paramPortfolioColumnFactory4;
  }
  
  @Override
  public Object getValue(PositionSummary paramPositionSummary) {
    return paramPositionSummary.getName();
  }
}
