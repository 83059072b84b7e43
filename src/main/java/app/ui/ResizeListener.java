package app.ui;

import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Display;

/**
 * Hooks the column listeners of both tables once, 500 ms after the prices table is first resized.
 */
class ResizeListener implements ControlListener {
    final WatchlistPanel3 panel;

    ResizeListener(WatchlistPanel3 panel) {
        this.panel = panel;
    }

    public void controlResized(ControlEvent e) {
        panel.pricesTable.removeControlListener(this); // only do this once
        // timerExec runs the resize on the UI thread after the 500 ms delay.
        Display.getDefault().timerExec(500, new DelayedResize(this));
    }

    public void controlMoved(ControlEvent e) {
    }
}
