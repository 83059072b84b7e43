package app.ui;

import java.io.File;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Restores data from a backup file in a background thread and prompts for a
 * restart when the restore succeeded.
 *
 */
class RestoreThread extends Thread {
  
  final Shell shell;
  final File file;
  final BackupRestoreManager manager;
  
  
  /**
   * Constructor.
   *
   */
  RestoreThread(BackupRestoreManager manager, Shell shell, File data) {
    
    this.manager = manager;
    this.shell = shell;
    this.file = data;

  }
  
  /** {@inheritDoc} */
  @Override
  public void run() {
    
    boolean error = false;
    BackupProgressDialog dialog = new BackupProgressDialog(shell, OperationType.RESTORE);
    
    // syncExec waits for the display thread to run the open call before the restore begins.
    Display.getDefault().syncExec(new RestoreShowDialog(this, dialog));

    try {
      
      ScriptHandler scriptHandler;
      
      // A backup with a single zip entry uses the older format
      if(manager.countZipEntries(file) == 1) {
        
        scriptHandler = new V1BackupService(manager.database);
        
      } else {
        
        scriptHandler = new DatabaseBackup(manager.database, LicenseManager.getUuid());
        
      }
      
      // The main window is prepared before the script runs against the database.
      AppAccessor.getMainWindowController().stopAllAndSave();
      scriptHandler.executeStatement(file.getCanonicalPath());
      
    } catch (Throwable e) {

      // Any Throwable, errors included, shows the error and suppresses the restart prompt.
      BackupRestoreManager.logger.error("Restore failed.", e);
      error = true;
      manager.showError(shell, e, "restoring");
      
    } finally {
      
      // The progress dialog closes whether or not the restore succeeded, and before any restart
      // prompt.
      Display.getDefault().syncExec(new RestoreCloseDialog(this, dialog));
       
    }
    
    if(!error) {
      
      Display.getDefault().syncExec(new RestartPrompt(this));
    
    }

  }

}
