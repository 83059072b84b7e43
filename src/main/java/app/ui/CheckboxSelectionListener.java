/*
 * Copies the checkbox's checked state into the dialog's updateDoc field on every toggle, so the
 * dialog always holds the box's latest state.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class CheckboxSelectionListener extends SelectionAdapter
{

    final MoveCopyDialog d;
    final Button button;

    CheckboxSelectionListener(MoveCopyDialog d, Button but)
    {
        this.d = d;
        this.button = but;
    }

    @Override
    public void widgetSelected(SelectionEvent evt)
    {
        d.updateDoc = button.getSelection();
    }
}
