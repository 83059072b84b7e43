package app.ui;

import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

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

    /**
     * Creates the button and hooks up its paint, mouse and key listeners.
     */
    public HoverButton(Composite parent, int style) {
        super(parent, style);
        HoverButtonPainter painter = new HoverButtonPainter();
        painter.canvas = this;
        addPaintListener(painter);
        HoverButtonClickListener click = new HoverButtonClickListener();
        click.canvas = this;
        addMouseListener(click);
        HoverButtonMoveListener move = new HoverButtonMoveListener();
        move.canvas = this;
        addMouseMoveListener(move);
        HoverButtonTrackListener track = new HoverButtonTrackListener();
        track.canvas = this;
        addMouseTrackListener(track);
        HoverButtonKeyListener key = new HoverButtonKeyListener();
        key.canvas = this;
        addKeyListener(key);
    }
}
