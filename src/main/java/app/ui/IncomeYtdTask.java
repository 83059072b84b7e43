/*
 * Runnable that calls getMarketValue2 on its summary and discards the return value. Its effect is
 * whatever that call does to the summary.
 */
package app.ui;

class IncomeYtdTask implements Runnable {
  final PositionSummary portfolio;
  
  final IncomeYtdColumn column;
  
  IncomeYtdTask(IncomeYtdColumn paramIncomeYtdColumn, PositionSummary paramPositionSummary) {
    this.column = paramIncomeYtdColumn;
    this.portfolio = paramPositionSummary;
  }
  
  @Override
  public void run() {
    this.portfolio.getMarketValue2();
  }
}
