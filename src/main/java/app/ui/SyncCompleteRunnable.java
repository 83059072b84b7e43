/*
 * This UI-thread task is posted when a sync finishes while a main window exists, and it closes the
 * dialog.
 */
package app.ui;

class SyncCompleteRunnable implements Runnable {
  final SyncLoginDialog dialog;

  SyncCompleteRunnable(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    dialog.close();
  }
}
