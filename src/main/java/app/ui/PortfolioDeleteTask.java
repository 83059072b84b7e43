/*
 * Runs the portfolio removal under a busy cursor on the default display, as queued by
 * PortfolioDeleteAction2 after confirmation.
 */
package app.ui;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;

class PortfolioDeleteTask implements Runnable
{
    final PortfolioDeleteAction2 action;

    PortfolioDeleteTask(PortfolioDeleteAction2 action)
    {
        this.action = action;
    }

    @Override
    public void run()
    {
        // BusyIndicator.showWhile runs the removal on this thread and returns when it ends.
        BusyIndicator.showWhile(Display.getDefault(), new PortfolioDeleteBusyTask(this));
    }
}
