/*
 * Runnable that opens the supplied progress dialog; RestoreThread runs it through syncExec before
 * starting the restore work.
 */
package app.ui;

class RestoreShowDialog implements Runnable {
  final BackupProgressDialog dialog;
  final RestoreThread thread;
  
  RestoreShowDialog(RestoreThread thread, BackupProgressDialog dialog) {
    this.thread = thread;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    
    dialog.open();        
    
  }
}
