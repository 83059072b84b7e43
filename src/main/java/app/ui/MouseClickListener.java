/*
 * Handles events reporting mouse button 1 on a StyledButton: it restores hover colors and fires
 * selection on a qualifying click.
 */
package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class MouseClickListener implements Listener
{
    StyledButton owner;

    @Override
    public void handleEvent(final Event event)
    {
        if (event.button == 1)
        {
            owner.applyHoverColors(event);

            // Fires only for a click count of 1, while enabled, and when the event point lies
            // inside the client area.
            if ((event.count == 1) && (owner.enabled == true) && owner.getClientArea()
                .contains(event.x, event.y))
                owner.fireSelection();
        }
    }
}
