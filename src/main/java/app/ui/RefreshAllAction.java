/*
 * Delegates to the main window controller's refreshAllAsync and does no other work itself.
 */
package app.ui;

public class RefreshAllAction extends SmeAction {

    @Override
    public void run() {
        AppAccessor.getMainWindowController().refreshAllAsync();
    }

    @Override
    public String getActionName() {
        return "refreshall";
    }
}
