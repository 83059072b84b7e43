/*
 * Asks in a move/copy dialog where to copy the target portfolio's securities, then copies them
 * there.
 */
package app.ui;

public class PortfolioCopyToAction extends TargetAction
{
    @Override
    public void run()
    {
        PortfolioView view = (PortfolioView) getTarget();
        MoveCopyDialog dlg = new MoveCopyDialog(AppAccessor.getShell());
        dlg.setSymbol(view.getPortfolio().getFolderName());
        dlg.setSource(InvestmentType.PORTFOLIO);
        dlg.setOperation(TransferMode.COPY);
        // On a result of 0, the text chosen in the dialog and its update-document flag are passed
        // to copySecuritiesTo. Any other result copies nothing.
        if (dlg.open() == 0)
        {
            view.copySecuritiesTo(dlg.getSelectedText(), dlg.isUpdateDoc());
        }
    }

    @Override
    public String getActionName()
    {
        return "portfoliocopyto";
    }
}
