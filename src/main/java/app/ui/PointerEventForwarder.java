/*
 * Forwards every event it gets to the StyledButton so it applies its hover colors.
 */
package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class PointerEventForwarder implements Listener
{
    StyledButton owner;

    @Override
    public void handleEvent(final Event event)
    {
        owner.applyHoverColors(event);
    }
}
