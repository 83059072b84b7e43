/*
 * Selection handler for the standards check button of GainLossPdfExportDialog: it unchecks the
 * dialog's gain/loss button and sets the export type back to GAIN_LOSS_STANDARDS.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class GainLossStandardsListener extends SelectionAdapter {

    final GainLossPdfExportDialog owner;

    GainLossStandardsListener(GainLossPdfExportDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        this.owner.gainLossButton.setSelection(false);
        this.owner.exportType = ColumnGroup.GAIN_LOSS_STANDARDS;
    }

}
