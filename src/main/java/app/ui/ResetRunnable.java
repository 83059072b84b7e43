/*
 * Runnable that switches the owning SyncLoginDialog back to its sync page.
 */
package app.ui;

class ResetRunnable implements Runnable {
  final SyncLoginDialog owner;

  ResetRunnable(SyncLoginDialog owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.showSyncPage();
  }
}
