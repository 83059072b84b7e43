/*
 * Asks for confirmation, showing the watch list name in bold. When the dialog returns 0, it runs
 * WatchlistDeleteTask under a busy cursor on the UI thread.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;

public class WatchlistDelete extends TargetAction {

    @Override
    public void run() {
        List<String> messages = new ArrayList<String>();
        messages.add("<b>"
                + Messages.getFormatted("watchlist.delete.confirm",
                        new String[]{((WatchlistPanel) getTarget()).getName3()}) + "</b>");
        InputDialog dlg = new InputDialog(AppAccessor.getShell(), SWT.ICON_QUESTION,
                messages, SWT.SHEET);
        if (dlg.open() == 0) {
            // showWhile runs the task synchronously, so run returns only after the delete has
            // finished.
            BusyIndicator.showWhile(Display.getDefault(), new WatchlistDeleteTask(
                    this));
        }
    }

    @Override
    public String getActionName() {
        return "watchlistdelete";
    }

}
