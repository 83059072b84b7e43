package app.ui;

class ReloadRunnable implements Runnable {
  final BackupProgressDialog dialog;
  final BackupThread thread;

  ReloadRunnable(BackupThread thread, BackupProgressDialog dialog) {
    this.thread = thread;
    this.dialog = dialog;
  }

  @Override
  public void run() {

    // Called from BackupThread's finally block, so the dialog closes even after a failed backup.
    dialog.close();

  }
}
