/*
 * Keeps the update-cash control's enabled state in step with the include-cash checkbox, so
 * update-cash can be changed only while cash is included.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class IncludeCashListener extends SelectionAdapter {
    final PortfolioSettingsDialog dialog;

    IncludeCashListener(PortfolioSettingsDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        boolean checked = ((Button) e.widget).getSelection();
        ((PortfolioSettingsTabs) dialog.settingsForm).setUpdateCashEnabled(checked);
    }
}
