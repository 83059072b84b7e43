/*
 * Traverse listener that cancels Escape traversal by clearing doit; every other traversal is left
 * unchanged.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class EventVetoListener implements Listener
{
    @Override
    public void handleEvent(final Event event)
    {
        if (event.detail == SWT.TRAVERSE_ESCAPE)
            event.doit = false;
    }
}
