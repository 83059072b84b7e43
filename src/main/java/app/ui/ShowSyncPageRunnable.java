/*
 * This UI-thread task is posted after a successful login and shows the dialog's sync page.
 */
package app.ui;

class ShowSyncPageRunnable implements Runnable {
  final SyncLoginDialog dialog;

  ShowSyncPageRunnable(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    dialog.showSyncPage();
  }
}
