package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class WatchlistCreateListener extends SelectionAdapter {

    final MoveCopyDialog2 dialog;

    WatchlistCreateListener(MoveCopyDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        NewWatchlistDialog diag = new NewWatchlistDialog(AppAccessor.getShell(), AppAccessor.getMainWindowController());
        // OK (0) refills the table with the new list. Buttons are updated either way, since
        // refilling can change the selection.
        if (diag.open() == 0) {
            // need to update the list
            UiHelper.fillTable(dialog.table, dialog.getWatchlistItems(), dialog.watchlistName, true);
        }
        dialog.updateButtons();
    }
}
