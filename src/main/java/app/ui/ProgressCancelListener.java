/*
 * Closes the progress dialog held in the dialog field when selected; the field must be set first.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ProgressCancelListener extends SelectionAdapter {

    BaseProgressDialog dialog;

    @Override
    public void widgetSelected(SelectionEvent e) {
        dialog.close();
    }
}
