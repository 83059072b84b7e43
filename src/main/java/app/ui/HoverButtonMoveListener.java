package app.ui;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;

/**
 * Tracks whether the pointer stays inside the button while it is pressed.
 */
class HoverButtonMoveListener implements MouseMoveListener {

    /**
     * Owner of the button and parent component.
     */
    HoverButton canvas;

    /**
     * Alters the redisplayed state correspondingly.
     *
     * {@inheritDoc}
     */
    public void mouseMove(MouseEvent event) {
        // Moves matter only while pressed. Hover changes come from the enter and exit events.
        if ( !canvas.pressed ) {
            return;
        }

        canvas.state = 2;
        // Event coordinates are relative to the canvas. Outside the bounds the button shows normal
        // while still held.
        if ( ( event.x < 0 ) || ( event.y < 0 )
            || ( event.x > canvas.getBounds().width )
            || ( event.y > canvas.getBounds().height ) ) {
            canvas.state = 0;
        }

        canvas.redraw();
    }
}
