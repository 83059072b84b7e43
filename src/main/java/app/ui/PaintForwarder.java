/*
 * Paint listener that hands every paint event to the StyledButton's own paint method.
 */
package app.ui;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

class PaintForwarder implements PaintListener
{
    StyledButton owner;

    @Override
    public void paintControl(final PaintEvent event)
    {
        owner.paint(event);
    }
}
