/*
 * Keeps the backup controls' enabled state in step with the auto-backup checkbox: each selection
 * passes the checkbox's new state to setBackupControlsEnabled.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class AutoBackupListener extends SelectionAdapter {
    final PreferencesDialog dialog;

    AutoBackupListener(final PreferencesDialog dialog) {
        super();

        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(final SelectionEvent event) {
        dialog.controls.setBackupControlsEnabled(((Button) event.widget).getSelection());
    }
}
