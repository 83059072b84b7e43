/*
 * Confirms a reset with the user, then passes the current selection to replaceItems.
 */
package app.ui;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;

public class WatchlistReset extends TargetAction {

    @Override
    public void run() {
        final WatchlistPanel p = (WatchlistPanel) this.target;
        Lot[] items = p.getSelectedItems();
        // With no selection, the prompt speaks of all items, and replaceItems then receives null
        // or an empty array.
        String mesg = (items == null || items.length == 0) ? Messages.get("watchlist.reset.text.all")
                : Messages.get("watchlist.reset.text.selected");
        // Proceeds only when MessageDialog.open returns true for the affirmative button.
        if (MessageDialog.open(MessageDialog.QUESTION,
                AppAccessor.getShell(), Messages.get("watchlist.reset.title"), mesg,
                SWT.SHEET)) {
            p.replaceItems(items);
        }
    }

    @Override
    public String getActionName() {
        return "watchlistreset";
    }
}
