package app.ui;

class BackupProgressStarter implements Runnable {
  final BackupProgressDialog dialog;
  final BackupThread thread;

  BackupProgressStarter(BackupThread thread, BackupProgressDialog dialog) {
    this.thread = thread;
    this.dialog = dialog;
  }

  @Override
  public void run() {

    // Must run on the display thread; BackupThread invokes it through syncExec.
    dialog.open();

  }
}
