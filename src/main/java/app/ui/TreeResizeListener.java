package app.ui;

import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.widgets.Display;

/**
 * One-shot listener on the prices tree that starts column listening for both trees after a delay.
 */
class TreeResizeListener implements ControlListener
{
    final PortfolioDualTreePage page;

    TreeResizeListener(PortfolioDualTreePage page)
    {
        this.page = page;
    }

    public void controlResized(ControlEvent e)
    {
        // Only one delayed update is needed, so stop listening after the first resize
        page.pricesTree.removeControlListener(this);

        // Schedule the column update for 500 ms later
        Display display = Display.getDefault();
        // After 500 ms, the task adds column listeners to both trees.
        display.timerExec(500, new TreeResizeTask(this));
    }

    public void controlMoved(ControlEvent e)
    {
    }
}
