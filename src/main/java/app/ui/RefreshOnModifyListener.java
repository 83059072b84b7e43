package app.ui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Triggers a refresh of page state in response to the modify-text event.
 */
class RefreshOnModifyListener implements ModifyListener {
    final OfxLoginPage owner;

    RefreshOnModifyListener(OfxLoginPage owner) {
        this.owner = owner;
    }

    public void modifyText(ModifyEvent e) {
        // Every text change, including programmatic setText calls, re-evaluates the page state.
        owner.refreshPageState();
    }
}
