/*
 * This is the background-thread body for the dialog's synchronize; it calls the client's syncAll.
 */
package app.ui;

class SyncTask implements Runnable {
  final SyncLoginDialog dialog;

  SyncTask(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    dialog.syncService.syncAll();
  }
}
