package app.ui;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

/**
 * Paints a text describing the button's current state.
 */
class HoverButtonPainter implements PaintListener {

    /**
     * Owner of the button and parent component.
     */
    HoverButton canvas;

    /**
     * Depending on the button's state the matching message is displayed on
     * the button.
     *
     * {@inheritDoc}
     */
    public void paintControl(PaintEvent event) {
        // 0 is normal, 1 is pointer over and 2 is pressed. Any other value draws nothing.
        switch ( canvas.state ) {
        case 0:
            event.gc.drawString( "Normal", 5, 5 );
            break;
        case 1:
            event.gc.drawString( "Mouse over", 5, 5 );
            break;
        case 2:
            event.gc.drawString( "Hit", 5, 5 );
            break;
        default:
            break;
        }
    }
}
