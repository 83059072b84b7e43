package app.ui;

import java.util.EventObject;

/**
 * Sent when a resize starts and when it happens.
 */
public class ResizeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public ResizeEvent(Object source) {
        super(source);
    }

    /**
     * Receives resize events. Not the SWT control listener of the same simple name,
     * {@link app.ui.ResizeListener}.
     */
    public interface Listener {
        void onStart(ResizeEvent e);

        void onResize(ResizeEvent e);
    }
}
