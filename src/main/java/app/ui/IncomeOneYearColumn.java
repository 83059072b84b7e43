/*
 * Portfolio-table column for the summary's day value. It returns that value at once when
 * hasDayValue reports one. Otherwise it submits an IncomeOneYearTask through CalcExecutor.
 */
package app.ui;

class IncomeOneYearColumn extends PortfolioColumn {
  final PortfolioColumnFactory4 factory;
  
  IncomeOneYearColumn(PortfolioColumnFactory4 paramPortfolioColumnFactory4, StockField paramStockField) {
    super(paramStockField);
    this.factory = paramPortfolioColumnFactory4;
  }
  
  @Override
  public Object getValue(PositionSummary paramPositionSummary) {
    if (paramPositionSummary.hasDayValue())
      return paramPositionSummary.getDayValue(); 
    // The task's run only calls getDayValue. The column shows whatever submitTask returns for this
    // summary.
    IncomeOneYearTask incomeOneYearTask = new IncomeOneYearTask(this, paramPositionSummary);
    return CalcExecutor.submitTask(this.factory.dialog, paramPositionSummary, incomeOneYearTask);
  }
}
