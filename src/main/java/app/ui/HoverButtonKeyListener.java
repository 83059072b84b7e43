package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Event;

/**
 * Enables button to be handled with keyboard.
 */
class HoverButtonKeyListener extends KeyAdapter {

    /**
     * Owner of the button and parent component.
     */
    HoverButton canvas;

    /**
     * Used to fake selection when enter is hit or space pressed.
     *
     * {@inheritDoc}
     */
    public void keyPressed(KeyEvent event) {
        // Enter is matched by key code and space by character. The Event sent carries no position
        // data.
        if ( ( event.keyCode == SWT.CR ) || ( event.character == ' ' ) ) {
            Event ev = new Event();
            canvas.notifyListeners( SWT.Selection, ev );
        }
    }
}
