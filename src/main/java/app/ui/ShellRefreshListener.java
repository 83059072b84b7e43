/*
 * Calls handleFocus(16) on the DropDownCombo for events from widgets in the combo's own shell;
 * events from other shells, or after disposal, are ignored.
 */
package app.ui;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ShellRefreshListener implements Listener
{
    DropDownCombo owner;

    @Override
    public void handleEvent(final Event event)
    {
        if (owner.isDisposed())
            return;
        if ( ((Control) event.widget).getShell() != owner.getShell() )
            return;
        owner.handleFocus(16);
    }
}
