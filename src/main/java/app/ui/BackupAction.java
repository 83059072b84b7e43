/*
 * Action named "backup" that starts a backup through the backup/restore manager registered in the
 * runtime settings.
 */
package app.ui;

public class BackupAction  extends SmeAction  {
   public BackupAction() {
      super();
      // Starts disabled whenever LicenseChecker.isLicensed() returns true.
      if (LicenseChecker.isLicensed()) setEnabled(false);
   }
   
   @Override
   public void run()  {
      BackupRestoreManager manager = (BackupRestoreManager) RuntimeSettings.getRuntime(ServiceKey.APP_BACKUPRESTORE_MANAGER);
      manager.startBackup(AppAccessor.getShell());
   }

   @Override
   public String getActionName()  {
      return "backup";
   }
}
