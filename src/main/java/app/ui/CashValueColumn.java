/*
 * Supplies the portfolio-table cell value for a position summary by returning its current value,
 * with currency and icon handling inherited from PortfolioColumn.
 */
package app.ui;

class CashValueColumn extends PortfolioColumn {
  final PortfolioColumnFactory4 factory;
  
  CashValueColumn(PortfolioColumnFactory4 paramPortfolioColumnFactory4, StockField paramStockField) {
    super(paramStockField);
    this.factory = paramPortfolioColumnFactory4;
  }
  
  @Override
  public Object getValue(PositionSummary paramPositionSummary) {
    return paramPositionSummary.getCurrentValue();
  }
}
