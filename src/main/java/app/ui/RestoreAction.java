/*
 * Runs a restore through the registered backup and restore manager, parented to the main shell.
 * initAction(false) is called only for licensed installs.
 */
package app.ui;

public class RestoreAction extends SmeAction {
    public RestoreAction() {
        if(LicenseChecker.isLicensed()) {
            initAction(false);
        }
    }
    
    @Override
    public void run() {
        BackupRestoreManager backupRestore = RuntimeSettings.getRuntime(ServiceKey.APP_BACKUPRESTORE_MANAGER);
        backupRestore.restore(AppAccessor.getShell());
    }

    @Override
    public String getActionName() {
        return "restore";
    }
}
