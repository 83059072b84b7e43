/*
 * Undoes the click on the watched button by clearing its selection, then sets the owning
 * GainLossPdfExportDialog's exportType to ColumnGroup.GAIN_LOSS, whatever it held before.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class ButtonResetListener extends SelectionAdapter {

    final GainLossPdfExportDialog owner;

    final Button button;

    ButtonResetListener(GainLossPdfExportDialog owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        button.setSelection(false);
        owner.exportType = ColumnGroup.GAIN_LOSS;
    }

}
