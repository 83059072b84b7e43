package app.ui;

import com.brirarex.ui.main.MainWindowController;

/**
 * Puts the folder tree and chart back to their default sizes, both shown.
 */
public class RestoreSizesAction extends SmeAction {

    final MainWindowController mainWindow;

    public RestoreSizesAction(MainWindowController mainWindow) {
        this.mainWindow = mainWindow;
    }

    @Override
    public void run() {
        mainWindow.restoreLayout();
    }

    @Override
    public String getActionName() {
        return "restoresizes";
    }
}
