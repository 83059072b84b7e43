/*
 * This is the background-thread body started by the dialog's login. It hands the entered email and
 * password to the dialog's sync client and returns nothing.
 */
package app.ui;

class LoginTask implements Runnable {
  final SyncLoginDialog dialog;
  final String email;
  final String password;

  LoginTask(SyncLoginDialog dialog, String email, String password) {
    this.dialog = dialog;
    this.email = email;
    this.password = password;
  }

  @Override
  public void run() {
    dialog.syncService.login(email, password);
  }
}
