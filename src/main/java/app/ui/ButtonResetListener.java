package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * On selection, unchecks the given button and sets the owner's export type to gain/loss.
 */
class ButtonResetListener extends SelectionAdapter {

    final GainLossExportDialog2 owner;

    final Button button;

    ButtonResetListener(GainLossExportDialog2 owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        button.setSelection(false);
        owner.exportType = ReportSection.GAIN_LOSS;
    }

}
