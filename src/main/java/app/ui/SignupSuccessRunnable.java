/*
 * This UI-thread task is posted after a successful registration and shows the dialog's sync page.
 */
package app.ui;

class SignupSuccessRunnable implements Runnable {
  final SyncLoginDialog dialog;

  SignupSuccessRunnable(SyncLoginDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    dialog.showSyncPage();
  }
}
