/*
 * Sets the export dialog's exportType to ColumnGroup.WATCHLIST_IMPORTS whenever its radio button
 * is selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExportWatchlistListener extends SelectionAdapter {

    final CsvExportDialog4 dialog;

    ExportWatchlistListener(CsvExportDialog4 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionEvent) {
        dialog.exportType = ColumnGroup.WATCHLIST_IMPORTS;
    }
}
