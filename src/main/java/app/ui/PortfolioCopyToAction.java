package app.ui;

public class PortfolioCopyToAction extends TargetAction
{
    @Override
    public void run()
    {
        PortfolioView view = (PortfolioView) getTarget();
        MoveCopyDialog dlg = new MoveCopyDialog(AppAccessor.getShell());
        // All of the portfolio's securities are offered, not only the selected ones.
        dlg.setSecurities(view.scheduleRetry().getSecurities());
        dlg.setSource(PortfolioType.PORTFOLIO);
        dlg.setOperation(TransferMode.COPY);
        // Copies only when the dialog returns 0. The target and the update flag come from the
        // dialog.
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
