package app.ui;

public class PortfolioTransferAction extends TargetAction {

    @Override
    public void run() {
        PortfolioView view = (PortfolioView) getTarget();
        MoveCopyDialog dlg = new MoveCopyDialog(AppAccessor.getShell());
        // The current portfolio's name is passed through setSymbol as the source.
        dlg.setSymbol(view.getPortfolio().getFolderName());
        dlg.setSource(InvestmentType.PORTFOLIO);
        dlg.setOperation(TransferMode.TRANSFER);
        // A non-zero result cancels. Otherwise the selected holdings go in as shares on the
        // dialog's date, to the portfolio named by its selected text.
        if (dlg.open() != 0) {
            return;
        }
        view.spinOffSecurities(dlg.getSelectedText(), dlg.getDate(), dlg.isUpdateDoc());
    }

    @Override
    public String getActionName() {
        return "portfoliotransfer";
    }

}
