/*
 * Asks the user to confirm deleting the target portfolio. After confirmation, a
 * PortfolioDeleteTask is queued on the UI thread; it shows a busy cursor while
 * PortfolioDeleteBusyTask selects the portfolio and removes it.
 */
package app.ui;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class PortfolioDeleteAction2 extends TargetAction
{
    @Override
    public void run()
    {
        ArrayList<String> messages = new ArrayList<String>();
        String message =
                "<b>" + Messages.getFormatted("portfolio.delete.confirm",
                        new String[] { ((PortfolioView) getTarget()).getPortfolio().getFolderName() }) + "</b>";

        messages.add(message);
        String infoMessage = Messages.get("portfolio.delete.confirm.info"); //$NON-NLS-1$
        messages.add(infoMessage);

        InputDialog uiDlg =
                new InputDialog(AppAccessor.getShell(), 4, messages, SWT.SHEET);
        // Only a result of 0 deletes. Any other result leaves the portfolio in place.
        if (uiDlg.open() == 0)
        {
            // Delete after the dialog has closed
            Display.getDefault().asyncExec(new PortfolioDeleteTask(this));
        }
    }

    @Override
    public String getActionName()
    {
        // Name under which this action is known.
        return "portfoliodelete";
    }
}
