/*
 * Marks the StyledButton focused, applies its focus colors and repaints it so the change shows.
 */
package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class EnableModeListener implements Listener
{
    StyledButton owner;

    @Override
    public void handleEvent(final Event event)
    {
        owner.focused = true;
        owner.applyFocusColors(event);
        owner.redraw();
    }
}
