/*
 * This is the background-thread body started by the dialog's register once the email and password
 * checks pass. It forwards the email, password and confirmation to the sync client. The
 * constructor takes the password before the confirmation.
 */
package app.ui;

class RegisterTask implements Runnable {
  final SyncLoginDialog dialog;
  final String email;
  final String confirmPassword;
  final String password;

  RegisterTask(SyncLoginDialog dialog, String email, String password,
      String confirmPassword) {
    this.dialog = dialog;
    this.email = email;
    this.password = password;
    this.confirmPassword = confirmPassword;
  }

  @Override
  public void run() {
    dialog.syncService.register(email, password, confirmPassword);
  }
}
