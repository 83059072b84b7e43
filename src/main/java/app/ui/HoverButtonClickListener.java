package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Event;

/**
 * Monitors canvas click on button.
 */
class HoverButtonClickListener extends MouseAdapter {

    /**
     * Owner of the button and parent component.
     */
    HoverButton canvas;

    /**
     * Marks the button as pressed.
     *
     * {@inheritDoc}
     */
    public void mouseDown(MouseEvent event) {
        // Any mouse button counts, because the button number is not checked.
        canvas.pressed = true;
        canvas.state = 2;
        canvas.redraw();
    }

    /**
     * Releases the button and fires a selection if the pointer is still
     * over it.
     *
     * {@inheritDoc}
     */
    public void mouseUp(MouseEvent event) {
        canvas.pressed = false;
        canvas.state = 1;
        // This is the same bounds test as the move listener.
        if ( ( event.x < 0 ) || ( event.y < 0 )
            || ( event.x > canvas.getBounds().width )
            || ( event.y > canvas.getBounds().height ) ) {
            canvas.state = 0;
        }
        canvas.redraw();
        // Selection fires only when released inside, so dragging out before release cancels the
        // click.
        if ( canvas.state == 1 ) {
            canvas.notifyListeners( SWT.Selection, new Event() );
        }
    }
}
