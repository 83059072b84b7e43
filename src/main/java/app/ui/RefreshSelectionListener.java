/*
 * On selection, switches the toolbar back to its main panel; toolbar must be assigned before the
 * first event.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class RefreshSelectionListener extends SelectionAdapter {

    PortfolioToolbarPanel toolbar;

    @Override
    public void widgetSelected(SelectionEvent e) {
        toolbar.showMainPanel();
    }
}
