/*
 * Shows the given symbol in the chart's loading indicator.
 */
package app.ui;

class EnsureSymbolTask implements Runnable {
   final String symbol;
   final QuoteEnsurer2 owner;

   EnsureSymbolTask(QuoteEnsurer2 owner, String symbol) {
      this.owner = owner;
      this.symbol = symbol;
   }

   public void run() {
      // The task is posted asynchronously, so quit is checked again when it actually runs, and a
      // quit requested in between suppresses the display.
      if (!owner.shouldQuit()) {
         AppAccessor.getMainWindowController().getChartController().getLoadingIndicator().showProgress(symbol);
      }
   }
}
