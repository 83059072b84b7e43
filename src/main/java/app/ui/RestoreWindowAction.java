/*
 * Action named "restorewindow" that, when run, calls applyWindowSize on the main window controller
 * handed to its constructor.
 */
package app.ui;

import com.brirarex.ui.main.MainWindowController;

/**
 * Resizes the main window to its default size.
 */
public class RestoreWindowAction extends SmeAction {

    final MainWindowController mainWindow;

    public RestoreWindowAction(MainWindowController mainWindow) {
        this.mainWindow = mainWindow;
    }

    @Override
    public void run() {
        mainWindow.applyWindowSize();
    }

    @Override
    public String getActionName() {
        return "restorewindow";
    }
}
