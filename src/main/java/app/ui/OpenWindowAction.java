package app.ui;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

/**
 * Item of the "Switch to" menus: labelled with a folder's name, it shows that folder's page.
 */
public class OpenWindowAction extends Action {

    private final PortfolioInfo info;

    public OpenWindowAction(PortfolioInfo info) {
        super(info.getName4(), IAction.AS_RADIO_BUTTON);
        this.info = info;
    }

    @Override
    public void run() {
        // Radio items also run when they are unchecked; only the newly checked one switches.
        if (isChecked()) {
            AppAccessor.getMainWindowController().activateRow(info);
        }
    }
}
