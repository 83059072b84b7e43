/*
 * Enables the proxy user and password fields while the authentication checkbox is selected, and
 * disables them when it is cleared.
 */
package app.ui;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;

class ProxyAuthButtonListener implements SelectionListener {
    final PreferencesDialog dialog;
    final Button button;

    ProxyAuthButtonListener(final PreferencesDialog dialog, final Button button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void widgetDefaultSelected(final SelectionEvent arg0) {
    }

    @Override
    public void widgetSelected(final SelectionEvent arg0) {
        // The checkbox is disabled in direct mode, so user clicks reach here only while manual
        // entry is on.
        if (button.getSelection()) {
            dialog.setProxyAuthFieldsEnabled(true);
        } else {
            dialog.setProxyAuthFieldsEnabled(false);
        }
    }
}
