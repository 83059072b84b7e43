/*
 * Runnable that returns the SyncLoginDialog to its sync page and shows an error message built from
 * the stored exception.
 */
package app.ui;

class ErrorReportRunnable implements Runnable {
  final Exception error;
  final SyncLoginDialog owner;

  ErrorReportRunnable(SyncLoginDialog owner, Exception error) {
    this.owner = owner;
    this.error = error;
  }

  public void run() {
    this.owner.showSyncPage();
    String message;

    // Only an HttpStatusException has a response body to build the message from; any other
    // exception gets the message for a null body.
    if (this.error instanceof HttpStatusException) {
      message = this.owner.errorMessageFor(((HttpStatusException) this.error)
          .getResponseBody());
    } else {
      message = this.owner.errorMessageFor((String) null);
    }

    this.owner.setErrorMessage(message);
  }
}
