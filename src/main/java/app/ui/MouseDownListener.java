/*
 * Applies the StyledButton's pressed colors when the event reports button 1; other buttons are
 * ignored.
 */
package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class MouseDownListener implements Listener
{
    StyledButton owner;

    @Override
    public void handleEvent(final Event event)
    {
        if (event.button == 1)
            owner.applyPressedColors(event);
    }
}
