/*
 * Runnable that calls getDayValue on its summary and discards the return value. Its effect is
 * whatever that call does to the summary.
 */
package app.ui;

class IncomeOneYearTask implements Runnable {
  final PositionSummary portfolio;
  
  final IncomeOneYearColumn column;
  
  IncomeOneYearTask(IncomeOneYearColumn paramIncomeOneYearColumn, PositionSummary paramPositionSummary) {
    this.column = paramIncomeOneYearColumn;
    this.portfolio = paramPositionSummary;
  }
  
  @Override
  public void run() {
    this.portfolio.getDayValue();
  }
}
