/*
 * Opens MoveCopyDialog preset to a move out of this portfolio, named by its folder name; on result
 * 0 calls transferSecuritiesTo with the chosen text and update flag.
 */
package app.ui;

public class PortfolioMoveAction extends TargetAction {

    @Override
    public void run() {
        PortfolioView view = (PortfolioView) getTarget();
        MoveCopyDialog dlg = new MoveCopyDialog(AppAccessor.getShell());
        dlg.setSymbol(view.getPortfolio().getFolderName());
        dlg.setSource(InvestmentType.PORTFOLIO);
        dlg.setOperation(TransferMode.MOVE);
        if (dlg.open() != 0) {
            return;
        }
        view.transferSecuritiesTo(dlg.getSelectedText(), dlg.isUpdateDoc());
    }

    @Override
    public String getActionName() {
        return "portfoliomoveto";
    }

}
