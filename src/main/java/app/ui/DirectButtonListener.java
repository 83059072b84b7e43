/*
 * Reacts to the direct-connection radio button. When it is selected, the proxy host, port and
 * authentication widgets are disabled; when it is cleared they are enabled, and the auth fields
 * follow their own checkbox.
 */
package app.ui;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;

/**
 * Toggles between direct and manual proxy settings entry.
 */
class DirectButtonListener implements SelectionListener {
    final PreferencesDialog dialog;
    final Button button;

    DirectButtonListener(final PreferencesDialog dialog, final Button button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void widgetDefaultSelected(final SelectionEvent event) {
        // Nothing to do.
    }

    @Override
    public void widgetSelected(final SelectionEvent event) {
        // SWT also notifies a radio button when it loses selection, so choosing manual mode
        // arrives here as false.
        if (button.getSelection()) {
            dialog.setProxyFieldsEnabled(false);
        } else {
            dialog.setProxyFieldsEnabled(true);
        }
    }
}
