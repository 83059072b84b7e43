/*
 * Sets the export dialog's exportType to ColumnGroup.PRICES whenever its radio button is selected.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExportPricesOnlyListener extends SelectionAdapter {

    final CsvExportDialog4 dialog;

    ExportPricesOnlyListener(CsvExportDialog4 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionEvent) {
        dialog.exportType = ColumnGroup.PRICES;
    }
}
