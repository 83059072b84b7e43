/*
 * Treats a default selection on the dividend table, such as a double-click or Enter on a row, as
 * pressing Ok, so the row is taken and the dialog closes.
 */
package app.ui;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DividendDefaultSelectionListener extends SelectionAdapter
{
    final DividendSelectionDialog dialog;

    DividendDefaultSelectionListener(DividendSelectionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent event)
    {
        dialog.okPressed();
    }
}
