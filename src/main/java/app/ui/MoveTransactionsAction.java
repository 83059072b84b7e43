/*
 * Opens the move/copy dialog in move mode for the panel's portfolio and, when it closes with
 * return code 0, moves the selected transactions to the portfolio chosen there.
 */
package app.ui;

/**
 * Переносит выбранные транзакции.
 *
 */
public class MoveTransactionsAction extends TargetAction {

	@Override
	public void run() {
		MoveCopyDialog dialog = new MoveCopyDialog(AppAccessor.getShell());

		dialog.setSymbol(getPanel().getPortfolio().getPortfolio().getName4());
		dialog.setSource(InvestmentType.TRANSACTIONS);
		dialog.setOperation(TransferMode.MOVE);

		TransactionModel[] transactions = getPanel().getSelectedTransactions();
		// Becomes true when any selected transaction resolves to a holding through
		// findHoldingById; the dialog then shows its extra notice before the user confirms.
		boolean isExtra = false;
		for (TransactionModel transaction : transactions) {
			if (getPanel().getPortfolio().getPortfolio().findHoldingById(transaction) != null) {
				isExtra = true;
			}
		}

		dialog.setShowExtraNotice(isExtra);

		if (dialog.open() == 0) {
			getPanel().moveToPortfolio(dialog.getSelectedText(), dialog.isUpdateDoc());
		}
	}

    @Override
    public String getActionName() {
        return "transmoveto";
    }

	public TransactionsPanel getPanel() {
		return (TransactionsPanel) target;
	}

	@Override
	public Target getTarget() {
		return getPanel();
	}

}
