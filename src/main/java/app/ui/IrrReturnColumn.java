/*
 * Portfolio-table column for the summary gain. It returns the gain when hasSummaryDividends is
 * true. Otherwise it hands an IrrReturnTask to CalcExecutor.submitCalc, not submitTask as the
 * income columns do.
 */
package app.ui;

class IrrReturnColumn extends PortfolioColumn {
  final PortfolioColumnFactory4 factory;
  
  IrrReturnColumn(PortfolioColumnFactory4 paramPortfolioColumnFactory4, StockField paramStockField) {
    super(paramStockField);
    this.factory = paramPortfolioColumnFactory4;
  }
  
  @Override
  public Object getValue(PositionSummary paramPositionSummary) {
    if (paramPositionSummary.hasSummaryDividends())
      return paramPositionSummary.getSummaryGain(); 
    return CalcExecutor.submitCalc(this.factory.dialog, paramPositionSummary, new IrrReturnTask(this, paramPositionSummary));
  }
}
