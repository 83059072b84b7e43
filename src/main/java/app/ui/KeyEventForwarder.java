/*
 * Passes each event it receives to the StyledButton's hover color handling.
 */
package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class KeyEventForwarder implements Listener
{
    StyledButton owner;

    @Override
    public void handleEvent(final Event event)
    {
        owner.applyHoverColors(event);
    }
}
