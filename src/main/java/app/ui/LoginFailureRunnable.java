/*
 * Runs on the UI thread after a failed login. It puts the dialog back on the login page, then
 * shows the message mapped from the HTTP response body, or the generic message for any other
 * exception.
 */
package app.ui;

class LoginFailureRunnable implements Runnable {
  final SyncLoginDialog dialog;
  final Exception error;

  LoginFailureRunnable(SyncLoginDialog dialog, Exception error) {
    this.dialog = dialog;
    this.error = error;
  }

  @Override
  public void run() {
    dialog.showLoginPage();
    String errorMessage;
    if (error instanceof HttpStatusException) {
      HttpStatusException e = (HttpStatusException) error;
      errorMessage = dialog.errorMessageFor(e.getResponseBody());
    } else {
      errorMessage = dialog.errorMessageFor(null);
    }
    dialog.setErrorMessage(errorMessage);
  }
}
