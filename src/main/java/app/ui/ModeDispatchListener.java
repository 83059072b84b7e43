/*
 * Sets the StyledButton's colors for its current state: focus colors while focused is set, default
 * colors otherwise.
 */
package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ModeDispatchListener implements Listener
{
    StyledButton owner;

    @Override
    public void handleEvent(final Event event)
    {
        if (owner.focused)
            owner.applyFocusColors(event);
        else
            owner.applyDefaultColors(event);
    }
}
