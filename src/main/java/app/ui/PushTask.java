/*
 * This is the background-thread body for the dialog's push; it calls the client's syncPush.
 */
package app.ui;

class PushTask implements Runnable {
  final SyncLoginDialog dialog;

  PushTask(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    dialog.syncService.syncPush();
  }
}
