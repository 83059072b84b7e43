/*
 * Selection listener that sets the owning CSV export dialog's export type to the gain/loss column
 * group whenever its radio fires.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExportTypeListener extends SelectionAdapter {

    final GainLossExportDialog dialog;

    ExportTypeListener(GainLossExportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent evt) {
        dialog.exportType = ColumnGroup.GAIN_LOSS;
    }
}
