/*
 * This is the background-thread body for the dialog's pull; it calls the client's syncPull.
 */
package app.ui;

class PullTask implements Runnable {
  final SyncLoginDialog dialog;

  PullTask(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    dialog.syncService.syncPull();
  }
}
