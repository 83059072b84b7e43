package app.ui;

import org.eclipse.swt.widgets.Composite;

/**
 * Re-lays out the container and packs its shell when a resize happens.
 */
class LayoutChangeListener implements ResizeEvent.Listener {
    /**
     * Must be assigned before the first resize event arrives.
     */
    Composite container;

    @Override
    public void onStart(ResizeEvent e) {
        // do nothing
    }

    @Override
    public void onResize(ResizeEvent e) {
        // re-layout and pack the shell
        container.layout(true, true);
        // Packs after the deep layout so the shell fits the new preferred size.
        container.getShell().pack();
    }
}
