/*
 * Posted by QuoteEnsurer2 when a run ends, and switches the chart's loading indicator to its blank
 * state.
 */
package app.ui;

class EnsureDoneTask implements Runnable {
   final QuoteEnsurer2 owner;

   EnsureDoneTask(QuoteEnsurer2 owner) {
      this.owner = owner;
   }

   public void run() {
      AppAccessor.getMainWindowController().getChartController().getLoadingIndicator().showBlank();
   }
}
