package app.ui;

import org.eclipse.swt.widgets.Canvas;

/**
 * Canvas showing the hover functionality.
 */
public class HoverButton extends Canvas {

    /**
     * Current button state.
     */
    int state;

    /**
     * Current button down/up state.
     */
    boolean pressed;
}
