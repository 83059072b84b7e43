/*
 * Opens the online sync login dialog on the main shell. initAction(false) is called only when a
 * license is present.
 */
package app.ui;

public class OnlineSyncAction extends SmeAction {
    public OnlineSyncAction() {
        if(LicenseChecker.isLicensed()) {
            initAction(false);
        }
    }
    
    @Override
    public void run() {
        SyncLoginDialog sync = new SyncLoginDialog(AppAccessor.getShell());
        sync.open();
    }

    @Override
    public String getActionName() {
        return "onlinesync";
    }
}
