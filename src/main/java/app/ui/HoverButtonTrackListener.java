package app.ui;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;

/**
 * Hover effect handling.
 */
class HoverButtonTrackListener extends MouseTrackAdapter {

    /**
     * Owner of the button and parent component.
     */
    HoverButton canvas;

    /**
     * Mouse moves above canvas.
     *
     * {@inheritDoc}
     */
    public void mouseEnter(MouseEvent event) {
        // Entering sets hover even while pressed, replacing the hit state.
        canvas.state = 1;
        canvas.redraw();
    }

    /**
     * Mouse leaves canvas.
     *
     * {@inheritDoc}
     */
    public void mouseExit(MouseEvent event) {
        // The pressed flag is kept, so moving back in while held shows hit again.
        canvas.state = 0;
        canvas.redraw();
    }
}
