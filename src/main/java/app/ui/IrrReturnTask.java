/*
 * Runnable that calls getSummaryGain on its summary and discards the return value. Its effect is
 * whatever that call does to the summary.
 */
package app.ui;

class IrrReturnTask implements Runnable {
  final PositionSummary portfolio;
  
  final IrrReturnColumn column;
  
  IrrReturnTask(IrrReturnColumn paramIrrReturnColumn, PositionSummary paramPositionSummary) {
    this.column = paramIrrReturnColumn;
    this.portfolio = paramPositionSummary;
  }
  
  @Override
  public void run() {
    this.portfolio.getSummaryGain();
  }
}
