/*
 * Opens the preferences dialog on the main application shell. The dialog's return code is read,
 * but no step follows from it.
 */
package app.ui;

public class PreferencesAction extends SmeAction {

    @Override
    public void run() {
        PreferencesDialog pref = new PreferencesDialog(AppAccessor.getShell());
        int result = pref.open();
        if(result == 0) {
            
        }
    }

    @Override
    public String getActionName() {
        return "preferences";
    }

}
