package app.ui;

import com.brirarex.ui.main.MainWindowController;

import org.eclipse.jface.action.IAction;

/**
 * Shows or hides the chart; the check mark follows the chart's visibility.
 */
public class ShowChartAction extends SmeAction {

    final MainWindowController mainWindow;

    public ShowChartAction(MainWindowController mainWindow) {
        super(IAction.AS_CHECK_BOX);
        this.mainWindow = mainWindow;
        setChecked(mainWindow.isContentHeightSet());
    }

    @Override
    public void run() {
        // JFace has already toggled the check mark when run is called.
        mainWindow.setChartVisible(isChecked());
    }

    @Override
    public String getActionName() {
        return "showchart";
    }
}
