/*
 * Opens the advanced CSV options dialog over the export dialog's shell, passing the export
 * dialog's own options model, the same object its getModel returns.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CsvAdvancedListener extends SelectionAdapter {

    final CsvExportDialog dialog;

    CsvAdvancedListener(CsvExportDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        new CsvAdvancedOptionsDialog(dialog.getShell(), dialog.model, true)
                .open();
    }
}
