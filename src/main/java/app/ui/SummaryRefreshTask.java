/*
 * Runnable that calls the page's populate(), so it can run under SummaryPage's busy indicator.
 */
package app.ui;

class SummaryRefreshTask
    implements Runnable {

  final SummaryPage page;

  SummaryRefreshTask(SummaryPage page) {
    this.page = page;
  }

  public void run() {
    this.page.populate();
  }
}
