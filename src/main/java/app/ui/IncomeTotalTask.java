/*
 * Runnable that calls getCostBasis2 on its summary and discards the return value. Its effect is
 * whatever that call does to the summary.
 */
package app.ui;

class IncomeTotalTask implements Runnable {
  final PositionSummary portfolio;
  
  final IncomeTotalColumn column;
  
  IncomeTotalTask(IncomeTotalColumn paramIncomeTotalColumn, PositionSummary paramPositionSummary) {
    this.column = paramIncomeTotalColumn;
    this.portfolio = paramPositionSummary;
  }
  
  @Override
  public void run() {
    this.portfolio.getCostBasis2();
  }
}
