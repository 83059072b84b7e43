package app.ui;

import com.brirarex.ui.main.MainWindowController;

import org.eclipse.jface.action.IAction;

/**
 * Shows or hides the folder tree; the check mark follows the tree's visibility.
 */
public class ShowFoldersAction extends SmeAction {

    final MainWindowController mainWindow;

    public ShowFoldersAction(MainWindowController mainWindow) {
        super(IAction.AS_CHECK_BOX);
        this.mainWindow = mainWindow;
        setChecked(mainWindow.isTreeVisible());
    }

    @Override
    public void run() {
        // JFace has already toggled the check mark when run is called.
        mainWindow.setTreeVisible(isChecked());
    }

    @Override
    public String getActionName() {
        return "showfolders";
    }
}
