package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Refreshes the page state when a widget is selected.
 */
class RefreshOnSelectA extends SelectionAdapter {
    /**
     * owner has to be assigned before the first selection event arrives.
     */
    OfxLoginPage owner;

    @Override
    public void widgetSelected(SelectionEvent e) {
        owner.refreshPageState();
    }
}
