/*
 * Runnable that closes the dialog held by the given DropHistoryTablesTask when it runs.
 */
package app.ui;

class ContinueRunnable implements Runnable {
  final DropHistoryTablesTask owner;

  ContinueRunnable(DropHistoryTablesTask owner) {
    this.owner = owner;
  }

  public void run() {
    this.owner.dialog.close();
  }
}
