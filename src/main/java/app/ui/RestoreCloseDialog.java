/*
 * Runnable that closes the supplied progress dialog; RestoreThread runs it through syncExec.
 */
package app.ui;

class RestoreCloseDialog implements Runnable {
  final BackupProgressDialog dialog;
  final RestoreThread thread;
  
  RestoreCloseDialog(RestoreThread thread, BackupProgressDialog dialog) {
    this.thread = thread;
    this.dialog = dialog;
  }

  @Override
  public void run() {
    
    dialog.close();        
    
  }
}
